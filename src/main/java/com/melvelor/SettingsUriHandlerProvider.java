package com.melvelor;

import com.melvelor.uri.SettingsUriHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SettingsUriHandlerProvider implements Factory {
    /**
     * Needs only the module; its result passes through Preconditions.checkNotNullFromProvides before the cast.
     */
    public static SettingsUriHandler provideSettingsUriHandler(AppModule appModule) {
        return Preconditions.checkNotNullFromProvides(appModule.provideSettingsUriHandler());
    }
}
