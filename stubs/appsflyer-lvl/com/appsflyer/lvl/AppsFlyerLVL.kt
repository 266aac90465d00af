// Stand-in for AppsFlyer's licence-verification add-on (com.appsflyer:lvl, not served), which the
// AppsFlyer SDK calls: with no licence server to ask, every check is refused.
package com.appsflyer.lvl

import android.content.Context

object AppsFlyerLVL {
    @Suppress("ClassName")
    interface resultListener {
        fun onLvlResult(signedData: String?, signature: String?)

        fun onLvlFailure(e: Exception)
    }

    @JvmStatic
    fun checkLicense(nonce: Long, context: Context, listener: resultListener) {
        listener.onLvlFailure(IllegalStateException("No licence server"))
    }
}
