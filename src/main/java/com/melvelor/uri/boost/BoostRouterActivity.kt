/*
 * Routes a boost link by its first path segment: purchase shows the compose purchase screen, and
 * anything else shows the boost sheet, in activate mode only for activate.
 */
package com.melvelor.uri.boost

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.boost.purchase.PurchaseBoostScreen
import androidx.activity.compose.setContent
import com.melvelor.boost.BuyBoostFragment
import com.melvelor.v2.V2Loader
import javax.inject.Inject

/**
 * Opens what a `boost` link asks for: `boost/purchase` the boosts on sale, `boost/activate` spends
 * a boost, and `boost` or `boost/active` the sheet with the user's boost.
 */
class BoostRouterActivity : Hilt_BoostRouterActivity() {

    @Inject
    lateinit var boostLinks: V2Loader

    override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)
        when (intent.data?.pathSegments?.firstOrNull()) {
            "purchase" -> {
                // Without a loaded V2 document or a purchase link, the screen gets an empty url.
                val url = boostLinks.getV2OrNull()?.links?.boost?.purchase.orEmpty()
                setContent { PurchaseBoostScreen(url, REFERRER) }
            }
            else -> if (icicle == null) {
                BuyBoostFragment.newInstance(activate = intent.data?.pathSegments?.firstOrNull() == "activate")
                    .show(supportFragmentManager, BuyBoostFragment.TAG)
            }
        }
    }

    companion object {
        private const val REFERRER = "boost"

        /**
         * The link becomes the intent data that onCreate reads.
         */
        fun start(activity: Activity, uri: Uri) {
            activity.startActivity(Intent(activity, BoostRouterActivity::class.java).setData(uri))
        }
    }
}
