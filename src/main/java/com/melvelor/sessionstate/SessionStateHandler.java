/*
 * Gives every SessionListener callback an empty body, so a subclass overrides only the events it
 * handles, as the notification, rating, permission and root listeners do. It is abstract even
 * though it has no abstract methods, so it can only be used through a subclass.
 */
package com.melvelor.sessionstate;

import android.app.Activity;
import android.app.Application;

import com.melvelor.data.User;
import com.melvelor.v2.V2;

/**
 * A session listener that ignores every event it does not override.
 */
public abstract class SessionStateHandler implements SessionListener {
    @Override
    public void onBeforeAuth(String authName, String authParam) {
    }

    @Override
    public void onAuthSuccess(V2 v2, User user) {
    }

    @Override
    public void onLogin(User me, Activity activity) {
    }

    @Override
    public void onLogout(User user) {
    }

    @Override
    public void onAccountDeleted(User user) {
    }

    @Override
    public void onApplicationStart(Application application, Activity activity) {
    }

    @Override
    public void onApplicationResume(User user, Activity activity) {
    }

    @Override
    public void onApplicationPause(User user, Activity activity) {
    }

    @Override
    public void onApplicationStop(User user, Activity activity) {
    }
}
