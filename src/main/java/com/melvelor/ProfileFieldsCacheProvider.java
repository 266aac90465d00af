/*
 * Returns the ProfileFieldsCache that AppModule builds from the JSON helper and the Context,
 * passed in that order. Throws NullPointerException if the module returns null.
 */
package com.melvelor;

import android.content.Context;

import com.melvelor.data.serialization.MelvelorJson;
import com.melvelor.profile.data.ProfileFieldsCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProfileFieldsCacheProvider implements Factory {
    public static ProfileFieldsCache provideProfileFieldsCache(AppModule appModule, MelvelorJson melvelorJson, Context context) {
        return Preconditions.checkNotNullFromProvides(appModule.provideProfileFieldsCache(melvelorJson, context));
    }
}
