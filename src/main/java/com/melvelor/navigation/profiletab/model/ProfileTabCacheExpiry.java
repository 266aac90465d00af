/*
 * Makes cached entries expire after one hour, returned as 3,600,000 milliseconds.
 */
package com.melvelor.navigation.profiletab.model;

import com.melvelor.data.cache.CacheExpiry;

import java.util.concurrent.TimeUnit;

public final class ProfileTabCacheExpiry extends CacheExpiry {
    @Override
    public long expiryMillis() {
        return TimeUnit.HOURS.toMillis(1L);
    }
}
