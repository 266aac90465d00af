/*
 * Supplies the HomeUriHandler from AppModule.provideHomeUriHandler under the name
 * provideUriRouter, throwing if the module returns null.
 */
package com.melvelor;

import com.melvelor.uri.HomeUriHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class UriRouterProvider implements Factory<HomeUriHandler> {
    public static HomeUriHandler provideUriRouter(AppModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideHomeUriHandler());
    }
}
