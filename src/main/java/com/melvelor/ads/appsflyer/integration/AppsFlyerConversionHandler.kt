/*
 * Receives AppsFlyer attribution and conversion callbacks and logs each one; failures go to the
 * injected error logger, and only a successful conversion-data map is passed on to the success
 * handler.
 */
package com.melvelor.ads.appsflyer.integration

import com.appsflyer.AppsFlyerConversionListener
import timber.log.Timber

internal class AppsFlyerConversionHandler(
    private val onConversionSuccess: ConversionSuccessHandler,
    private val logAppsFlyerError: AppsFlyerErrorLogger
) : AppsFlyerConversionListener {
    /**
     * App-open attribution data is only logged and is not passed to either handler.
     */
    override fun onAppOpenAttribution(map: MutableMap<String, String>) {
        Timber.i("AppsFlyer onAppOpenAttribution success: $map")
    }

    override fun onAttributionFailure(error: String) {
        logAppsFlyerError("AppsFlyer onAppOpenAttribution  error: $error")
    }

    override fun onConversionDataFail(error: String) {
        logAppsFlyerError("AppsFlyer conversion data error: $error")
    }

    override fun onConversionDataSuccess(map: MutableMap<String, Any>) {
        Timber.i("AppsFlyer conversion data success: $map")
        // The map is logged before the handler runs, so it appears in the log even if the handler
        // throws.
        onConversionSuccess(map)
    }

}
