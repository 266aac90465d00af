/*
 * Hands Dagger the LaunchHandler produced by AppModule.provideLaunchHandler;
 * checkNotNullFromProvides throws if that method returns null.
 */
package com.melvelor;

import com.melvelor.handlers.LaunchHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class LaunchHandlerProvider implements Factory<LaunchHandler> {
    public static LaunchHandler provideLaunchHandler(AppModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideLaunchHandler());
    }
}
