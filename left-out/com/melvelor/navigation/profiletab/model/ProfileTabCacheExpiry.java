package com.melvelor.navigation.profiletab.model;

import c3.b_2;

import java.util.concurrent.TimeUnit;

public final class ProfileTabCacheExpiry extends b_2 {
    @Override
    public long f() {
        // 1 hour, which is 3,600,000 ms.
        return TimeUnit.HOURS.toMillis(1L);
    }
}
