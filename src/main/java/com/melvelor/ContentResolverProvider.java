/*
 * Returns the ContentResolver that AppModule derives from the Context. If the module returns null,
 * checkNotNullFromProvides throws NullPointerException.
 */
package com.melvelor;

import android.content.ContentResolver;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ContentResolverProvider implements Factory {
    public static ContentResolver provideContentResolver(AppModule appModule, Context context) {
        return Preconditions.checkNotNullFromProvides(appModule.provideContentResolver(context));
    }
}
