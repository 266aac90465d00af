/*
 * Adapts an AppsFlyer request listener to two optional callbacks, both no-ops by default; success
 * is logged with Timber, and an error becomes a tagged message for the error callback.
 */
package com.melvelor.ads.appsflyer.integration

import com.appsflyer.attribution.AppsFlyerRequestListener
import timber.log.Timber

internal class AppsFlyerRequestCallback(
    private val tag: String,
    private val onRequestSuccess: RequestSuccessCallback = {},
    private val onRequestError: RequestErrorCallback = {}
) : AppsFlyerRequestListener {
    override fun onError(errorCode: Int, errorMessage: String) {
        onRequestError("AppsFlyer request:$tag error: [$errorCode]$errorMessage")
    }

    override fun onSuccess() {
        Timber.i("AppsFlyer request: $tag successful")
        onRequestSuccess()
    }
}
