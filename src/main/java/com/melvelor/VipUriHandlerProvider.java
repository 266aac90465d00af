package com.melvelor;

import com.melvelor.uri.VipUriHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class VipUriHandlerProvider implements Factory {
    /**
     * Needs only the module; its handler goes through Preconditions.checkNotNullFromProvides.
     */
    public static VipUriHandler provideVipUriHandler(AppModule appModule) {
        return Preconditions.checkNotNullFromProvides(appModule.provideVipUriHandler());
    }
}
