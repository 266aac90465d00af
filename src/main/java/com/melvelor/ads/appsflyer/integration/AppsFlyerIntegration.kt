/*
 * Wraps AppsFlyerLib. start initializes and starts the SDK, trackEvent logs events with a callback
 * per event, and getDeepLink turns the SDK's deep link callback into a suspend call. Request and
 * conversion errors are logged to Timber as warnings.
 */
package com.melvelor.ads.appsflyer.integration

import android.content.Context
import android.content.Intent
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLinkResult
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

/**
 * Callback shapes used by the conversion handler and the request callbacks.
 */
typealias RequestSuccessCallback = () -> Unit
typealias RequestErrorCallback = (String) -> Unit
typealias ConversionSuccessHandler = (MutableMap<String, Any>) -> Unit
typealias AppsFlyerErrorLogger = (String) -> Unit

/** AppsFlyer attribution: starts the SDK with the app's dev key, logs events and resolves deep links. */
class AppsFlyerIntegration(
    private val context: Context,
    private val devKey: String,
    private val appsFlyer: AppsFlyerLib = AppsFlyerLib.getInstance(),
) {
    private val logError: AppsFlyerErrorLogger = { Timber.w(it) }

    fun start(onConversionSuccess: ConversionSuccessHandler) {
        // init must come before start, and the conversion handler is registered at init.
        appsFlyer.init(devKey, AppsFlyerConversionHandler(onConversionSuccess, logError), context)
        appsFlyer.start(context, devKey, AppsFlyerRequestCallback("start", onRequestError = logError))
    }

    fun trackEvent(name: String, params: Map<String, Any?>) {
        appsFlyer.logEvent(context, name, params, AppsFlyerRequestCallback(name, onRequestError = logError))
    }

    /** The deep link value AppsFlyer finds for the link that opened the app; null when it finds none. */
    suspend fun getDeepLink(intent: Intent): String? = suspendCancellableCoroutine { continuation ->
        appsFlyer.subscribeForDeepLink { result ->
            val link = result.deepLink?.deepLinkValue.takeIf { result.status == DeepLinkResult.Status.FOUND }
            // The subscription may fire again, or after cancellation; isActive keeps it from
            // resuming twice, which would throw. Only status FOUND yields a value; other statuses
            // give null.
            if (continuation.isActive) continuation.resume(link)
        }
        // Runs after the subscription is in place, so the result cannot arrive before there is a
        // listener.
        appsFlyer.performOnDeepLinking(intent, context)
    }
}
