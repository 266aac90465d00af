/*
 * Each zone's ad events pass through these callbacks in order. onAdRequested also returns the
 * cache entry that then tracks the request.
 */
package com.melvelor.ads.logic

import C1.AdRequest
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.melvelor.ads.core.cache.AdCacheEntry
import com.melvelor.data.AdZone

/** What becomes of each zone's ad: asked for, filled or not, shown. */
interface AdLogic {
    fun onAdRequested(zone: AdZone, request: AdRequest, ad: Any?): AdCacheEntry

    fun onAdLoaded(zone: AdZone, ad: MaxAd)

    fun onAdLoadFailed(zone: AdZone, error: MaxError)

    fun onAdShown(zone: AdZone)
}
