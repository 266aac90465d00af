/*
 * Creates a UserLikeManager from the NetworkApi through AppModule.provideUserLikeManager. A null
 * result makes checkNotNullFromProvides throw NullPointerException instead of returning.
 */
package com.melvelor;

import com.melvelor.network.NetworkApi;
import com.melvelor.profile.logic.UserLikeManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class UserLikeManagerProvider implements Factory {
    public static UserLikeManager provideUserLikeManager(AppModule appModule, NetworkApi networkApi) {
        return (UserLikeManager) Preconditions.checkNotNullFromProvides(appModule.provideUserLikeManager(networkApi));
    }
}
