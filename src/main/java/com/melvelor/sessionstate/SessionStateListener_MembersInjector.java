/*
 * Holds one static setter for authManager. The private constructor keeps the class from being
 * instantiated, and the setter stores whatever it is given without checking for null.
 */
package com.melvelor.sessionstate;

import com.melvelor.auth.AuthManager;

/**
 * Writes the package-private injected field of {@link SessionStateListener}, as Dagger's
 * generated injector would from this package.
 */
public final class SessionStateListener_MembersInjector {
    private SessionStateListener_MembersInjector() {
    }

    public static void injectAuthManager(SessionStateListener instance, AuthManager authManager) {
        instance.authManager = authManager;
    }
}
