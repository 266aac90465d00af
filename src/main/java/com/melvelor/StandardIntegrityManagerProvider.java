/*
 * Returns the StandardIntegrityManager that AppModule creates for the given Context.
 * checkNotNullFromProvides throws NullPointerException if the module returns null.
 */
package com.melvelor;

import android.content.Context;

import com.google.android.play.core.integrity.StandardIntegrityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class StandardIntegrityManagerProvider implements Factory {
    public static StandardIntegrityManager provideStandardIntegrityManager(AppModule appModule, Context context) {
        return Preconditions.checkNotNullFromProvides(appModule.provideStandardIntegrityManager(context));
    }
}
