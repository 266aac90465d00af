/*
 * Supplies the MelvelorClock returned by AppModule.provideClock, throwing through
 * checkNotNullFromProvides when that method returns null.
 */
package com.melvelor;

import com.melvelor.clock.MelvelorClock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class MelvelorClockProvider implements Factory<MelvelorClock> {
    public static MelvelorClock provideMelvelorClock(AppModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideClock());
    }
}
