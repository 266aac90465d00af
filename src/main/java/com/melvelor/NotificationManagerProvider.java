package com.melvelor;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class NotificationManagerProvider implements Factory {
    /**
     * Passes the context to the module and returns its NotificationManagerCompat after
     * Preconditions.checkNotNullFromProvides.
     */
    public static NotificationManagerCompat provideNotificationManager(AppModule appModule, Context context) {
        return Preconditions.checkNotNullFromProvides(appModule.provideNotificationManagerCompat(context));
    }
}
