/*
 * Despite its name, returns a StringsProvider that AppModule.provideStringsProvider builds for the
 * Context, throwing NullPointerException when that result is null.
 */
package com.melvelor;

import android.content.Context;

import platform.StringsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ImageLoaderProvider implements Factory {
    public static StringsProvider provideImageLoader(AppModule appModule, Context context) {
        return Preconditions.checkNotNullFromProvides(appModule.provideStringsProvider(context));
    }
}
