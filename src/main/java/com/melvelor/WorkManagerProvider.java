/*
 * Returns the WorkManager that AppModule gets for the Context. checkNotNullFromProvides throws
 * NullPointerException when the module returns null.
 */
package com.melvelor;

import android.content.Context;

import androidx.work.WorkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class WorkManagerProvider implements Factory {
    public static WorkManager provideWorkManager(AppModule appModule, Context context) {
        return Preconditions.checkNotNullFromProvides(appModule.provideWorkManager(context));
    }
}
