package com.melvelor.ads.amazon.ad

import com.amazon.device.ads.AdError
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBAdNetworkInfo
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.applovin.mediation.ads.MaxRewardedAd
import com.melvelor.ads.amazon.AmazonAdLoadLogger
import com.melvelor.data.AdZone
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

/**
 * Wraps a MAX rewarded ad and passes the result of an Amazon ad request to it
 * as local extra parameters.
 *
 * @property zone Ad zone used for request.
 * @property maxRewardedAd MAX rewarded ad wrapped by this instance.
 * @property logAmazonAdResult Logger for Amazon ad request results.
 * @property amazonRequest Current Amazon ad request.
 * @property adLoaded Whether [loadAmazonAd] was called successfully.
 */
class AmazonMaxRewardedAd private constructor(
    private val zone: AdZone,
    private val maxRewardedAd: MaxRewardedAd,
    private val logAmazonAdResult: AmazonAdLoadLogger,
) {
    private var amazonRequest: DTBAdRequest? = null
    private var adLoaded = false

    /**
     * Requests an Amazon ad once and suspends until the request has finished.
     */
    suspend fun loadAmazonAd() {
        // adLoaded is set only on success, so a failed request can be retried by calling again.
        // After one success, later calls return without a new request.
        if (adLoaded) {
            Timber.d("Amazon ad already loaded. Subsequent load requests are ignored.")
            return
        }

        if (!AdRegistration.isInitialized()) {
            Timber.d("Skipping Amazon ads for $zone. SDK not initialized.")
            return
        }

        val slotId = zone.amazonSlotId.takeIf { !it.isNullOrBlank() } ?: run {
            Timber.d("Skipping Amazon ads for $zone. Slot id not available.")
            return
        }

        // The request is built once, with the slot id from the first call that gets this far, and
        // reused on retries.
        amazonRequest = amazonRequest ?: DTBAdRequest(DTBAdNetworkInfo(DTBAdNetwork.MAX)).also {
            it.setSizes(DTBAdSize.DTBVideo(320, 480, slotId))
        }

        // Suspends until either callback fires. No cancellation handler is registered, so
        // cancelling the caller does not stop the request. A later resume is then ignored.
        suspendCancellableCoroutine { continuation ->
            amazonRequest!!.loadAd(object : DTBAdCallback {
                override fun onFailure(adError: AdError) {
                    logAmazonAdResult.onAdLoadFailed(slotId, adError)
                    // The error is handed to MAX so mediation can continue without an Amazon bid.
                    maxRewardedAd.setLocalExtraParameter("amazon_ad_error", adError)
                    continuation.resume(Unit)
                }

                override fun onSuccess(dtbAdResponse: DTBAdResponse) {
                    logAmazonAdResult.onAdLoadSucceeded(slotId, dtbAdResponse)
                    maxRewardedAd.setLocalExtraParameter("amazon_ad_response", dtbAdResponse)
                    // Set before resuming so the caller sees the loaded state once loadAmazonAd
                    // returns.
                    adLoaded = true
                    continuation.resume(Unit)
                }
            })
        }
    }

    /**
     * Factory class for creating [AmazonMaxRewardedAd].
     */
    class Factory @Inject constructor(
        private val logAmazonAdResult: AmazonAdLoadLogger
    ) {
        /**
         * Supplies the injected logger, so callers only pass the zone and the MAX ad.
         */
        fun create(
            adZone: AdZone,
            maxRewardedAd: MaxRewardedAd
        ): AmazonMaxRewardedAd = AmazonMaxRewardedAd(adZone, maxRewardedAd, logAmazonAdResult)
    }
}
