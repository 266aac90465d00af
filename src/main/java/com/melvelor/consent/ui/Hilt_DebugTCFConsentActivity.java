/*
 * Hilt base for the debug consent activity. It registers a context-available listener in its
 * constructor, so injection runs once the activity has a context rather than during construction.
 */
package com.melvelor.consent.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.melvelor.classes.MelvelorActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DebugTCFConsentActivity extends MelvelorActivity {
    private boolean injected = false;

    Hilt_DebugTCFConsentActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_DebugTCFConsentActivity.this.inject();
            }
        });
    }

    // Injects the activity's dependencies only once.
    @Override
    protected void inject() {
        if (!injected) {
            // Setting the flag first keeps repeat calls from injecting twice. The unchecked cast
            // that follows throws ClassCastException if this activity is not a
            // GeneratedComponentManager.
            injected = true;
            ((DebugTCFConsentComponent) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectDebugTCFConsentActivity(UnsafeCasts.<DebugTCFConsentActivity>unsafeCast(this));
        }
    }
}
