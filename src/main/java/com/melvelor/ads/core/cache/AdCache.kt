/*
 * Keeps one entry per zone id in a concurrent map, so ad callbacks on any thread can read and
 * update it. A new request for a zone replaces that zone's older entry.
 */
package com.melvelor.ads.core.cache

import C1.AdRequest
import com.melvelor.data.AdZone
import java.util.concurrent.ConcurrentHashMap

/** The latest ad asked for each zone, by zone id, and how far its load got. */
class AdCache {
    enum class AdLoadStatus { LOADING, LOADED, FAILED }

    private val entries = ConcurrentHashMap<String, AdCacheEntry>()

    /**
     * The entry starts as LOADING and holds the ad object, so later callbacks can find both
     * through get.
     */
    fun start(zone: AdZone, request: AdRequest, ad: Any?): AdCacheEntry =
        AdCacheEntry(AdLoadStatus.LOADING, zone, request).also {
            it.ad = ad
            entries[zone.id] = it
        }

    operator fun get(zone: AdZone): AdCacheEntry? = entries[zone.id]

    companion object {
        private val instance = AdCache()

        /** The one cache of the process. */
        @JvmStatic
        fun getInstance() = instance
    }
    /** Forgets every zone's ad, so each is asked for again. */
    fun clear() = entries.clear()

    /**
     * Returns null and changes nothing when the zone has no entry.
     */
    internal fun setLoaded(zone: AdZone, loadedAt: Long) = get(zone)?.let {
        it.status = AdLoadStatus.LOADED
        it.loadedAt = loadedAt
    }
}
