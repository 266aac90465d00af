package com.melvelor;

import com.melvelor.call.CallUriHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class CallUriHandlerProvider implements Factory {
    /**
     * Needs only the module; its handler goes through Preconditions.checkNotNullFromProvides.
     */
    public static CallUriHandler provideCallUriHandler(AppModule appModule) {
        return Preconditions.checkNotNullFromProvides(appModule.provideCallUriHandler());
    }
}
