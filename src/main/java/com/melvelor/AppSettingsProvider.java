/*
 * Despite its name, returns the ActivityLifecycleLogger from AppModule.provideSessionHelper, and
 * rejects null with NullPointerException.
 */
package com.melvelor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class AppSettingsProvider implements Factory {
    public static ActivityLifecycleLogger provideAppSettings(AppModule appModule) {
        return Preconditions.checkNotNullFromProvides(appModule.provideSessionHelper());
    }
}
