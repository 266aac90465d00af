/*
 * Returns the PushTokenStorage that AppModule creates from the Context. checkNotNullFromProvides
 * throws NullPointerException instead of passing on null.
 */
package com.melvelor;

import android.content.Context;

import com.melvelor.pushmessages.PushTokenStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PushTokenStorageProvider implements Factory {
    public static PushTokenStorage providePushTokenStorage(AppModule appModule, Context context) {
        return Preconditions.checkNotNullFromProvides(appModule.providePushTokenStorage(context));
    }
}
