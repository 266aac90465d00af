/*
 * Hands Dagger the LocationPermissionManager produced by
 * AppModule.provideLocationPermissionManager, which takes no arguments; checkNotNullFromProvides
 * throws if it returns null.
 */
package com.melvelor;

import com.melvelor.location.LocationPermissionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class LocationPermissionManagerProvider implements Factory<LocationPermissionManager> {
    public static LocationPermissionManager provideLocationPermissionManager(AppModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideLocationPermissionManager());
    }
}
