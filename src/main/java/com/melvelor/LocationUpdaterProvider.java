/*
 * Hands Dagger a LocationUpdater that AppModule builds from LocationPreferences and a
 * LocationPermissionManager, the two types the neighbouring providers in this package supply.
 */
package com.melvelor;

import com.melvelor.location.LocationPermissionManager;
import com.melvelor.location.LocationPreferences;
import com.melvelor.location.LocationUpdater;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class LocationUpdaterProvider implements Factory<LocationUpdater> {
    public static LocationUpdater provideLocationUpdater(AppModule instance,
                                                         LocationPreferences locationPreferences,
                                                         LocationPermissionManager locationPermissionManager) {
        // Both arguments are forwarded in declaration order; a null result makes
        // checkNotNullFromProvides throw.
        return Preconditions.checkNotNullFromProvides(instance.provideLocationUpdater(locationPreferences, locationPermissionManager));
    }
}
