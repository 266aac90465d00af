/*
 * Returns the Pushinator that AppModule.providePushinator builds from the EventLog, the
 * MQTTTopicManager and the JSON helper, in that order. A null from the module throws
 * NullPointerException rather than being returned.
 */
package com.melvelor;

import com.melvelor.data.serialization.MelvelorJson;
import com.melvelor.mqtt.client.topic.MQTTTopicManager;
import com.melvelor.mqtt.parser.Pushinator;

import app.logging.EventLog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PushinatorProvider implements Factory {
    public static Pushinator providePushinator(AppModule appModule, EventLog eventLog, MQTTTopicManager mQTTTopicManager, MelvelorJson melvelorJson) {
        return Preconditions.checkNotNullFromProvides(appModule.providePushinator(eventLog, mQTTTopicManager, melvelorJson));
    }
}
