/*
 * A factory, not a module, despite its name. It passes the clock and the EventLog to
 * AppModule.provideSnapshotProvider and returns the AppSnapshotProvider, or throws
 * NullPointerException on null.
 */
package com.melvelor;

import com.melvelor.clock.MelvelorClock;
import com.melvelor.logging.snapshot.provider.AppSnapshotProvider;

import app.logging.EventLog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class LogSnapshotProviderModule implements Factory {
    public static AppSnapshotProvider provideLogSnapshotProvider(AppModule appModule, MelvelorClock melvelorClock, EventLog eventLog) {
        return Preconditions.checkNotNullFromProvides(appModule.provideSnapshotProvider(melvelorClock, eventLog));
    }
}
