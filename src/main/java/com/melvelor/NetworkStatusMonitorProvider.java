/*
 * Returns the AccountLockedSessionListener that AppModule.provideConnectionMonitor builds from the
 * Context and the AppLifecycleManager. App stores this value in networkStatusMonitor, and a null
 * result throws NullPointerException.
 */
package com.melvelor;

import android.content.Context;

import com.melvelor.network.AccountLockedSessionListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class NetworkStatusMonitorProvider implements Factory {
    public static AccountLockedSessionListener provideNetworkStatusMonitor(AppModule appModule, Context context, AppLifecycleManager appLifecycleManager) {
        return Preconditions.checkNotNullFromProvides(appModule.provideConnectionMonitor(context, appLifecycleManager));
    }
}
