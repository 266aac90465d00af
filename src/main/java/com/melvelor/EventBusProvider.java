/*
 * Despite the name, returns an EventLog that AppModule.provideReportEventLogger builds from the
 * EventLogger. A null result causes a NullPointerException.
 */
package com.melvelor;

import app.logging.EventLogger;
import app.logging.EventLog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class EventBusProvider implements Factory {
    public static EventLog provideEventBus(AppModule appModule, EventLogger eventLogger) {
        return Preconditions.checkNotNullFromProvides(appModule.provideReportEventLogger(eventLogger));
    }
}
