/*
 * Hands the Context to AppModule.provideConnectivityManager and returns the ConnectivityManager,
 * throwing NullPointerException if the module gives back null.
 */
package com.melvelor;

import android.content.Context;
import android.net.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ConnectivityManagerProvider implements Factory {
    public static ConnectivityManager provideConnectivityManager(AppModule appModule, Context context) {
        return Preconditions.checkNotNullFromProvides(appModule.provideConnectivityManager(context));
    }
}
