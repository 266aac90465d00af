/*
 * Asks AppModule for an ImageCache built from the given Context and returns it.
 * checkNotNullFromProvides throws NullPointerException if the module yields null.
 */
package com.melvelor;

import android.content.Context;

import app.platform.ImageCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ImageCacheProvider implements Factory {
    public static ImageCache provideImageCache(AppModule appModule, Context context) {
        return (ImageCache) Preconditions.checkNotNullFromProvides(appModule.provideImageCache(context));
    }
}
