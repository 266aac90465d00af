/*
 * Hands Dagger the LoginHelper from AppModule.provideLoginHelper, throwing via
 * checkNotNullFromProvides when that returns null.
 */
package com.melvelor;

import com.melvelor.util.LoginHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class LoginHelperProvider implements Factory<LoginHelper> {
    public static LoginHelper provideLoginHelper(AppModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideLoginHelper());
    }
}
