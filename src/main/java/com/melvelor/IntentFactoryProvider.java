/*
 * Hands Dagger the IntentFactory from AppModule.provideIntentFactory, throwing via
 * checkNotNullFromProvides if that method returns null.
 */
package com.melvelor;

import com.melvelor.util.IntentFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class IntentFactoryProvider implements Factory<IntentFactory> {
    public static IntentFactory provideIntentFactory(AppModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideIntentFactory());
    }
}
