package com.melvelor;

import com.melvelor.events.EventsManager;
import com.melvelor.me.MeLoader;
import com.melvelor.me.MqttMeUpdater;
import com.melvelor.mqtt.parser.Pushinator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class MqttMeUpdaterProvider implements Factory {
    /**
     * Static so callers need no factory instance; the module's result passes through
     * Preconditions.checkNotNullFromProvides before the cast.
     */
    public static MqttMeUpdater provideMqttMeUpdater(AppModule appModule, EventsManager eventsManager, Pushinator pushinator, MeLoader meLoader) {
        return Preconditions.checkNotNullFromProvides(appModule.provideMqttMeUpdater(eventsManager, pushinator, meLoader));
    }
}
