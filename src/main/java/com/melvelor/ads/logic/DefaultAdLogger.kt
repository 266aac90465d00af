/*
 * Implements AdLogic on the shared AdCache. A request opens a LOADING entry, a fill marks it
 * LOADED with the current time, and a no-fill marks it FAILED. Fills, no-fills and shows are
 * logged through Timber.
 */
package com.melvelor.ads.logic

import C1.AdRequest
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.melvelor.ads.applovin.toDebugString
import com.melvelor.ads.core.cache.AdCache
import com.melvelor.ads.core.cache.AdCacheEntry
import com.melvelor.data.AdZone
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/** Keeps [adCache] in step with what the ad network answers for each zone, and logs it. */
@Singleton
class DefaultAdLogger @Inject constructor(private val adCache: AdCache) : AdLogic {
    override fun onAdRequested(zone: AdZone, request: AdRequest, ad: Any?): AdCacheEntry = adCache.start(zone, request, ad)

    override fun onAdLoaded(zone: AdZone, ad: MaxAd) {
        Timber.i("MelvelorAds> Filled [${zone.id}]: ${AdResult(ad)}")
        // This does nothing if the zone's entry is gone, for instance after AdCache.clear.
        adCache.setLoaded(zone, System.currentTimeMillis())
    }

    override fun onAdLoadFailed(zone: AdZone, error: MaxError) {
        Timber.i("MelvelorAds> No fill for [${zone.id}]: ${error.toDebugString()}")
        // Without an entry for the zone, the failure is only logged.
        adCache[zone]?.status = AdCache.AdLoadStatus.FAILED
    }

    override fun onAdShown(zone: AdZone) {
        Timber.i("MelvelorAds> Shown [${zone.id}]")
    }
}
