/*
 * Reacts to session lifecycle callbacks, and only onAuthSuccess does any work: when a user other
 * than the one authManager reports signs in, every shared-preferences key is removed unless it
 * starts with one of sessionKeepPrefixes. The constructor injects authManager before reading the
 * preferences. Every other callback is empty.
 */
package com.melvelor.sessionstate;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import com.melvelor.auth.AuthManager;
import com.melvelor.data.User;
import com.melvelor.di.GlobalInjector;
import com.melvelor.v2.V2;

import java.util.Map;

import javax.inject.Inject;

public class SessionStateListener implements SessionListener {
    @Inject
    AuthManager authManager;

    /**
     * Matched as prefixes, not exact keys: "announcement." keeps every key that begins with it,
     * and "hash" also keeps any longer key starting with those letters.
     */
    String[] sessionKeepPrefixes = {
        "accessToken",
        "authName",
        "username",
        "hash",
        "announcement.",
        "tooltip.",
        "homeTab",
        "onboarding",
    };

    SharedPreferences preferences;

    @Inject
    public SessionStateListener() {
        // Fills authManager, which stays null until this call returns.
        GlobalInjector.get().inject(this);
        preferences = prefs.PreferencesProvider.get();
    }

    /**
     * Returns true on the first matching prefix and false if none match, so an empty prefix array
     * would mark every key for removal.
     */
    private boolean shouldKeepKey(String key) {
        for (String sessionKeepPrefix : sessionKeepPrefixes) {
            if (key.startsWith(sessionKeepPrefix)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBeforeAuth(String email, String password) {
    }

    @Override
    public void onAuthSuccess(V2 v2, com.melvelor.data.User user) {
        // clear the stored prefs, except the kept prefixes, if another user logged in
        Map<String, ?> all = preferences.getAll();

        // Example: stored id 5 and new user 7 removes the keys; stored id 0 or below, or the same
        // id, leaves everything untouched.
        long previousUser = authManager.getUserId();
        if (previousUser > 0 && user.getId() != previousUser) {
            SharedPreferences.Editor edit = preferences.edit();
            for (Map.Entry<String, ?> e : all.entrySet()) {
                if (!shouldKeepKey(e.getKey())) {
                    edit.remove(e.getKey());
                }
            }
            // commit writes synchronously, so the removals are stored before onAuthSuccess
            // returns.
            edit.commit();
        }
    }

    @Override
    public void onLogin(User user, Activity activity) {

    }

    @Override
    public void onLogout(User user) {

    }

    @Override
    public void
    onAccountDeleted(User user) {

    }

    @Override
    public void onApplicationResume(User user, Activity activity) {

    }

    @Override
    public void onApplicationStart(Application app, final Activity currentActivity) {
    }

    @Override
    public void onApplicationStop(User user, Activity currentActivity) {

    }

    @Override
    public void onApplicationPause(User user, Activity currentActivity) {

    }
}
