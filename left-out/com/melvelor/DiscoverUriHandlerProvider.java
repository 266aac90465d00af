/*
 * Supplies the DiscoverUriHandler that AppModule builds, through one static method that keeps no
 * state of its own.
 */
package com.melvelor;

import com.melvelor.uri.DiscoverUriHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class DiscoverUriHandlerProvider implements Factory {
    /**
     * Needs only the module; its handler goes through Preconditions.checkNotNullFromProvides.
     */
    public static DiscoverUriHandler provideDiscoverUriHandler(AppModule appModule) {
        // A null from the module throws NullPointerException here instead of being returned.
        return (DiscoverUriHandler) Preconditions.checkNotNullFromProvides(appModule.provideDiscoverUriHandler());
    }
}
