/*
 * Requests an Amazon banner for a MAX ad view and passes the result to MAX as a local extra
 * parameter, either the response or the error. The public extension only delegates to the private
 * one. The private one starts an auto-refreshing request, then suspends until its coroutine is
 * cancelled, and stops the request at that point. The call therefore stays suspended for as long
 * as the calling scope lives, unless one of the guards makes it return early.
 */
package com.melvelor.ads.applovin.ad

import androidx.compose.ui.unit.IntSize
import com.amazon.device.ads.AdError
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBAdNetworkInfo
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.applovin.mediation.ads.MaxAdView
import com.melvelor.ads.amazon.AmazonAdLoadLogger
import com.melvelor.data.AdZone
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

/**
 * Loads an Amazon banner for the [MaxAdView].
 */
suspend fun MaxAdView.loadAmazonBanner(
    zone: AdZone,
    size: IntSize,
    logAdResult: AmazonAdLoadLogger
) = requestAmazonBanner(zone, size, logAdResult)

/**
 * Loads ad in the [MaxAdView]. [AdZone.amazonSlotId] needs to be set for Amazon ad request to be executed.
 */
private suspend fun MaxAdView.requestAmazonBanner(
    zone: AdZone,
    size: IntSize,
    logAdResult: AmazonAdLoadLogger
) {
    // Both guards return at once without suspending, so the call ends right away, no request is
    // made and no extra parameter is set.
    if (!AdRegistration.isInitialized()) {
        Timber.d("Skipping Amazon ads for $zone. SDK not initialized.")
        return
    }

    val slotId = zone.amazonSlotId.takeIf { !it.isNullOrBlank() } ?: run {
        Timber.d("Skipping Amazon ads for $zone. Slot id not available.")
        return
    }

    val adLoader = DTBAdRequest(DTBAdNetworkInfo(DTBAdNetwork.MAX))

    adLoader.setSizes(DTBAdSize(size.width, size.height, slotId))
    // With auto refresh on, the callbacks can fire repeatedly, and each firing overwrites the same
    // extra parameter key.
    adLoader.setAutoRefresh()

    adLoader.loadAd(
        object : DTBAdCallback {
            override fun onFailure(adError: AdError) {
                logAdResult.onAdLoadFailed(slotId, adError)
                setLocalExtraParameter("amazon_ad_error", adError)
            }

            override fun onSuccess(dtbAdResponse: DTBAdResponse) {
                logAdResult.onAdLoadSucceeded(slotId, dtbAdResponse)

                // pass params from Amazon to MAX SDK
                setLocalExtraParameter("amazon_ad_response", dtbAdResponse)
            }
        }
    )

    // Suspends until cancelled, then stops the auto-refreshing request
    suspendCancellableCoroutine<Unit> { continuation ->
        continuation.invokeOnCancellation { adLoader.stop() }
    }
}
