// Stand-in for Amazon Publisher Services (APS, not served): a bid request. No bid server can be
// reached here, so each request ends in a no-fill, on the main thread as the SDK calls back.
package com.amazon.device.ads

import android.os.Handler
import android.os.Looper

enum class DTBAdNetwork { MAX, GOOGLE_AD_MANAGER, OTHER }

class DTBAdNetworkInfo(val network: DTBAdNetwork)

open class DTBAdSize(val width: Int, val height: Int, val slotUUID: String) {
    class DTBVideo(width: Int, height: Int, slotUUID: String) : DTBAdSize(width, height, slotUUID)
}

interface DTBAdCallback {
    fun onFailure(adError: AdError)

    fun onSuccess(dtbAdResponse: DTBAdResponse)
}

class DTBAdResponse(val adCount: Int)

class AdError(val code: ErrorCode, val message: String) {
    enum class ErrorCode { NO_ERROR, NETWORK_ERROR, NETWORK_TIMEOUT, NO_FILL, INTERNAL_ERROR, REQUEST_ERROR }
}

class DTBAdRequest(val networkInfo: DTBAdNetworkInfo) {
    private var sizes: List<DTBAdSize> = emptyList()
    private var stopped = false

    fun setSizes(vararg sizes: DTBAdSize) {
        this.sizes = sizes.toList()
    }

    /**
     * This is a no-op here, whereas in the APS SDK it turns on periodic bid reloads.
     */
    fun setAutoRefresh() = Unit

    fun loadAd(callback: DTBAdCallback) {
        stopped = false
        Handler(Looper.getMainLooper()).post {
            if (stopped) return@post
            val slots = sizes.joinToString { it.slotUUID }
            callback.onFailure(AdError(AdError.ErrorCode.NO_FILL, "No bid for $slots"))
        }
    }

    fun stop() {
        stopped = true
    }
}
