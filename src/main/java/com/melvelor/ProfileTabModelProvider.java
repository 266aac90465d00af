/*
 * Despite the name, returns a ProfileTabCacheExpiry from AppModule.provideProfileTabModel, and
 * throws NullPointerException if the module returns null.
 */
package com.melvelor;

import com.melvelor.navigation.profiletab.model.ProfileTabCacheExpiry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProfileTabModelProvider implements Factory {
    public static ProfileTabCacheExpiry provideProfileTabModel(AppModule appModule) {
        return Preconditions.checkNotNullFromProvides(appModule.provideProfileTabModel());
    }
}
