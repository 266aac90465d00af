/*
 * Holds the outcome of an AppLovin MAX ad load, built from a loaded MaxAd or a MaxError; the
 * waterfall latency stays null when no waterfall is present.
 */
package com.melvelor.ads.logic

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError

/**
 * Represents the result of an ad load attempt.
 */
internal data class AdResult(
    val success: Boolean,
    val loadingTimeMillis: Long,
    val appLovinWaterfallLatencyMillis: Long? = null,
    val errorCode: Int = 0
) {
    /**
     * errorCode keeps its default of 0 for a successful load.
     */
    constructor(maxAd: MaxAd) : this(
        success = true,
        loadingTimeMillis = maxAd.requestLatencyMillis,
        appLovinWaterfallLatencyMillis = maxAd.waterfall?.latencyMillis
    )

    constructor(error: MaxError) : this(
        success = false,
        loadingTimeMillis = error.requestLatencyMillis,
        appLovinWaterfallLatencyMillis = error.waterfall?.latencyMillis,
        errorCode = error.code
    )
}
