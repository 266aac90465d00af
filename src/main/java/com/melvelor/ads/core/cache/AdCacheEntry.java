/*
 * Mutable record for one ad slot in the cache. The constructor sets status, zone and request,
 * while ad and loadedAt start as null and 0 because it leaves them unset.
 */
package com.melvelor.ads.core.cache;

import C1.AdRequest;

import com.melvelor.data.AdZone;

/**
 * Helper class to keep the current cache entry
 */
public class AdCacheEntry {
    public AdCache.AdLoadStatus status;
    long loadedAt;
    public AdZone zone;
    public Object ad;
    public AdRequest request;

    AdCacheEntry(AdCache.AdLoadStatus status, AdZone zone, AdRequest request) {
        this.status = status;
        this.zone = zone;
        this.request = request;
    }
}
