/*
 * Exposes the module's EditProfileUriHandler through a static factory method, so callers need no
 * instance of this abstract class.
 */
package com.melvelor;

import com.melvelor.uri.EditProfileUriHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class EditProfileUriHandlerProvider implements Factory {
    /**
     * Needs only the module; its handler goes through Preconditions.checkNotNullFromProvides.
     */
    public static EditProfileUriHandler provideEditProfileUriHandler(AppModule appModule) {
        // A null handler from the module surfaces here as a NullPointerException, not as a null
        // return.
        return Preconditions.checkNotNullFromProvides(appModule.provideEditProfileUriHandler());
    }
}
