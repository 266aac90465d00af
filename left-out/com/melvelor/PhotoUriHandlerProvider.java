package com.melvelor;

import com.melvelor.uri.PhotoUriHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PhotoUriHandlerProvider implements Factory {
    /**
     * Needs only the module; its handler goes through Preconditions.checkNotNullFromProvides.
     */
    public static PhotoUriHandler providePhotoUriHandler(AppModule appModule) {
        return (PhotoUriHandler) Preconditions.checkNotNullFromProvides(appModule.providePhotoUriHandler());
    }
}
