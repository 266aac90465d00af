/*
 * Returns the FirebaseAnalytics instance that AppModule produces for the given Context, once
 * checkNotNullFromProvides confirms it is not null; otherwise it throws NullPointerException.
 */
package com.melvelor;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class FirebaseAnalyticsProvider implements Factory {
    public static FirebaseAnalytics provideFirebaseAnalytics(AppModule appModule, Context context) {
        return Preconditions.checkNotNullFromProvides(appModule.provideFirebaseAnalytics(context));
    }
}
