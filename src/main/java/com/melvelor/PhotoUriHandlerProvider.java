/*
 * Supplies the photo-select handler type, PhotoSelectUriHandler, from
 * AppModule.providePhotoUriHandler.
 */
package com.melvelor;

import com.melvelor.uri.PhotoSelectUriHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PhotoUriHandlerProvider implements Factory {
    /**
     * Needs only the module; its handler goes through Preconditions.checkNotNullFromProvides.
     */
    public static PhotoSelectUriHandler providePhotoUriHandler(AppModule appModule) {
        // A null from the module ends in a NullPointerException here rather than a null return.
        return Preconditions.checkNotNullFromProvides(appModule.providePhotoUriHandler());
    }
}
