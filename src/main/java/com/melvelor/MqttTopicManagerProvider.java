/*
 * Returns the CurrentUserMQTTTopic from AppModule.provideMqttTopicDefaults, which takes no
 * arguments, and throws NullPointerException if that result is null.
 */
package com.melvelor;

import com.melvelor.mqtt.client.topic.CurrentUserMQTTTopic;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class MqttTopicManagerProvider implements Factory {
    public static CurrentUserMQTTTopic provideMqttTopicManager(AppModule appModule) {
        return Preconditions.checkNotNullFromProvides(appModule.provideMqttTopicDefaults());
    }
}
