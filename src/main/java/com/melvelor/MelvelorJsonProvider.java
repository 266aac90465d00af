/*
 * Supplies the MelvelorJson returned by AppModule.provideJson, throwing through
 * checkNotNullFromProvides when that method returns null.
 */
package com.melvelor;

import com.melvelor.data.serialization.MelvelorJson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class MelvelorJsonProvider implements Factory<MelvelorJson> {
    public static MelvelorJson provideMelvelorJson(AppModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideJson());
    }
}
