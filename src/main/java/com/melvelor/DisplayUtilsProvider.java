package com.melvelor;

import com.melvelor.util.DisplayUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class DisplayUtilsProvider implements Factory {
    /**
     * Needs only the module; its result goes through Preconditions.checkNotNullFromProvides.
     */
    public static DisplayUtils provideDisplayUtils(AppModule appModule) {
        return Preconditions.checkNotNullFromProvides(appModule.provideDisplayUtils());
    }
}
