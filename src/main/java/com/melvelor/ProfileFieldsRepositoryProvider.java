/*
 * Combines the ProfileFieldsApi and the ProfileFieldsCache into a ProfileFieldsRepository through
 * AppModule.provideProfileFieldsRepository. ProfileFieldsCacheProvider supplies the same cache
 * type, and a null result throws NullPointerException.
 */
package com.melvelor;

import com.melvelor.profile.data.ProfileFieldsApi;
import com.melvelor.profile.data.ProfileFieldsCache;
import com.melvelor.profile.data.ProfileFieldsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProfileFieldsRepositoryProvider implements Factory {
    public static ProfileFieldsRepository provideProfileFieldsRepository(AppModule appModule, ProfileFieldsApi profileFieldsApi, ProfileFieldsCache profileFieldsCache) {
        return Preconditions.checkNotNullFromProvides(appModule.provideProfileFieldsRepository(profileFieldsApi, profileFieldsCache));
    }
}
