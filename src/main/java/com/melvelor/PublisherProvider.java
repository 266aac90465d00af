/*
 * Returns the Publisher that AppModule builds from the V2Loader and Me, or throws
 * NullPointerException through checkNotNullFromProvides when it is null.
 */
package com.melvelor;

import com.melvelor.classes.Publisher;
import com.melvelor.me.Me;
import com.melvelor.v2.V2Loader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PublisherProvider implements Factory {
    public static Publisher providePublisher(AppModule appModule, V2Loader v2Loader, Me me) {
        return Preconditions.checkNotNullFromProvides(appModule.providePublisher(v2Loader, me));
    }
}
