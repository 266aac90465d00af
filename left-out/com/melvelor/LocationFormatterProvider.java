/*
 * Hands Dagger the LocationFormatter that AppModule builds, with checkNotNullFromProvides throwing
 * rather than passing on a null result.
 */
package com.melvelor;

import com.melvelor.profile.logic.LocationFormatter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class LocationFormatterProvider implements Factory<LocationFormatter> {
    public static LocationFormatter provideLocationFormatter(AppModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideLocationFormatter());
    }
}
