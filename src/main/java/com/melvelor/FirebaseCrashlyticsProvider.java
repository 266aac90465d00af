/*
 * Returns the FirebaseCrashlytics instance from AppModule.provideFirebaseCrashlytics, which takes
 * no arguments. A null result throws NullPointerException.
 */
package com.melvelor;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class FirebaseCrashlyticsProvider implements Factory {
    public static FirebaseCrashlytics provideFirebaseCrashlytics(AppModule appModule) {
        return Preconditions.checkNotNullFromProvides(appModule.provideFirebaseCrashlytics());
    }
}
