/*
 * Hands Dagger a D3Factory that AppModule builds from the given Context; checkNotNullFromProvides
 * throws if the module returns null.
 */
package com.melvelor;

import android.content.Context;

import d3.D3Factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class FormatterProvider implements Factory<D3Factory> {
    public static D3Factory provideFormatter(AppModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideD3Factory(context));
    }
}
