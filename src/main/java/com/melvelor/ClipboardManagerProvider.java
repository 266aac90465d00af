/*
 * Gets the ClipboardManager for the given Context from AppModule. checkNotNullFromProvides turns a
 * null result into a NullPointerException rather than returning it.
 */
package com.melvelor;

import android.content.ClipboardManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ClipboardManagerProvider implements Factory {
    public static ClipboardManager provideClipboardManager(AppModule appModule, Context context) {
        return Preconditions.checkNotNullFromProvides(appModule.provideClipboardManager(context));
    }
}
