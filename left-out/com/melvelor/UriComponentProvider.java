/*
 * Hands Dagger the UriComponent that AppModule provides, throwing through checkNotNullFromProvides
 * when the module yields null.
 */
package com.melvelor;

import com.melvelor.uri.UriComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class UriComponentProvider implements Factory<UriComponent> {
    public static UriComponent provideUriComponent(AppModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideUriComponent());
    }
}
