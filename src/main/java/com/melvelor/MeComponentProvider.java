/*
 * Supplies a MeLoader, built by AppModule.provideMeLoader from the given Me;
 * checkNotNullFromProvides throws if that returns null.
 */
package com.melvelor;

import com.melvelor.me.Me;
import com.melvelor.me.MeLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class MeComponentProvider implements Factory<MeLoader> {
    public static MeLoader provideMeComponent(AppModule instance, Me me) {
        return Preconditions.checkNotNullFromProvides(instance.provideMeLoader(me));
    }
}
