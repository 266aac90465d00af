/*
 * Supplies the FeedUriHandler that AppModule builds, through one static method that keeps no
 * state.
 */
package com.melvelor;

import com.melvelor.uri.FeedUriHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class FeedUriHandlerProvider implements Factory {
    /**
     * Needs only the module; its handler goes through Preconditions.checkNotNullFromProvides.
     */
    public static FeedUriHandler provideFeedUriHandler(AppModule appModule) {
        // A null handler from the module fails fast with NullPointerException rather than reaching
        // the caller.
        return (FeedUriHandler) Preconditions.checkNotNullFromProvides(appModule.provideFeedUriHandler());
    }
}
