/*
 * Returns the V2Loader that AppModule builds from a ClassesRequest. Several other providers here
 * take this loader, and a null result throws NullPointerException.
 */
package com.melvelor;

import com.melvelor.classes.ClassesRequest;
import com.melvelor.v2.V2Loader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class V2LoaderProvider implements Factory {
    public static V2Loader provideV2Loader(AppModule appModule, ClassesRequest classesRequest) {
        return Preconditions.checkNotNullFromProvides(appModule.provideV2Loader(classesRequest));
    }
}
