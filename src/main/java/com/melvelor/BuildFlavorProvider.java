package com.melvelor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class BuildFlavorProvider implements Factory {
    /**
     * Needs only the module; its flavor passes through Preconditions.checkNotNullFromProvides.
     */
    public static BuildFlavor provideBuildFlavor(AppModule appModule) {
        return Preconditions.checkNotNullFromProvides(appModule.provideBuildFlavor());
    }
}
