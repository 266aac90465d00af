/*
 * Hands Dagger the LocationPreferences produced by the argument-free
 * AppModule.provideLocationPreferences; checkNotNullFromProvides throws if it returns null.
 */
package com.melvelor;

import com.melvelor.location.LocationPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class LocationPreferencesProvider implements Factory<LocationPreferences> {
    public static LocationPreferences provideLocationPreferences(AppModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideLocationPreferences());
    }
}
