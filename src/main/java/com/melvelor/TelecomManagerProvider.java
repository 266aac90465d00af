/*
 * Returns the TelecomManager that AppModule obtains for the Context, throwing NullPointerException
 * from checkNotNullFromProvides when it is null.
 */
package com.melvelor;

import android.content.Context;
import android.telecom.TelecomManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class TelecomManagerProvider implements Factory {
    public static TelecomManager provideTelecomManager(AppModule appModule, Context context) {
        return Preconditions.checkNotNullFromProvides(appModule.provideTelecomManager(context));
    }
}
