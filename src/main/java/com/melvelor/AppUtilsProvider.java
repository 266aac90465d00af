/*
 * Returns the AppUtils made by AppModule.provideUtilHelper; checkNotNullFromProvides throws
 * NullPointerException if that result is null.
 */
package com.melvelor;

import com.melvelor.util.AppUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class AppUtilsProvider implements Factory {
    public static AppUtils provideAppUtils(AppModule appModule) {
        return Preconditions.checkNotNullFromProvides(appModule.provideUtilHelper());
    }
}
