package com.melvelor;

import com.melvelor.pushmessages.inapp.NotificationSnackbarRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class NotificationSnackbarRepositoryProvider implements Factory {
    /**
     * Needs only the module; its result goes through Preconditions.checkNotNullFromProvides and is cast.
     */
    public static NotificationSnackbarRepository provideNotificationSnackbarRepository(AppModule appModule) {
        return Preconditions.checkNotNullFromProvides(appModule.provideNotificationSnackbarRepository());
    }
}
