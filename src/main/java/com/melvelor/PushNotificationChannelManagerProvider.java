/*
 * Static factory for the PushNotificationChannelManager, so callers need no instance of this
 * abstract class.
 */
package com.melvelor;

import com.melvelor.pushmessages.PushNotificationChannelManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PushNotificationChannelManagerProvider implements Factory {
    /**
     * Needs only the module; its channel manager goes through Preconditions.checkNotNullFromProvides.
     */
    public static PushNotificationChannelManager providePushNotificationChannelManager(AppModule appModule) {
        // A null from the module becomes a NullPointerException here, so callers never receive
        // null.
        return Preconditions.checkNotNullFromProvides(appModule.providePushNotificationChannelManager());
    }
}
