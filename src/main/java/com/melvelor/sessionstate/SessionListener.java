/*
 * Declares the callbacks that SessionManager calls: the authentication steps, login, logout and
 * account deletion, then app start, resume, pause and stop, each with the current user where there
 * is one. SessionStateHandler gives every method an empty body, so subclasses override only the
 * events they need.
 */
package com.melvelor.sessionstate;

import android.app.Activity;
import android.app.Application;

import com.melvelor.data.User;
import com.melvelor.v2.V2;

/**
 * Receives the events of a user session and of the app around it, in the order SessionManager
 * hands them out. Declared in Java so that listeners may take the user as nullable or not.
 */
public interface SessionListener {
    void onBeforeAuth(String authName, String authParam);

    void onAuthSuccess(V2 v2, User user);

    void onLogin(User me, Activity activity);

    void onLogout(User user);

    void onAccountDeleted(User user);

    void onApplicationStart(Application application, Activity activity);

    void onApplicationResume(User user, Activity activity);

    void onApplicationPause(User user, Activity activity);

    void onApplicationStop(User user, Activity activity);
}
