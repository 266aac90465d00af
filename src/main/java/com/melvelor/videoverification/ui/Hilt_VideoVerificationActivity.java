/*
 * Performs one-time Hilt injection for this activity as soon as it has a context. The constructor
 * adds a context-available listener that calls inject. inject reads the generated component from
 * this activity, cast to GeneratedComponentManager, and uses it as the injector for the activity.
 */
package com.melvelor.videoverification.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.melvelor.classes.MelvelorActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_VideoVerificationActivity extends MelvelorActivity {

    private boolean injected = false;

    Hilt_VideoVerificationActivity() {
        super();
        addContextListener();
    }

    private void addContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    protected void inject() {
        if (!injected) {
            // The injected flag makes the listener and any other call to the overridden inject
            // inject the activity only once.
            injected = true;
            ((VideoVerificationActivity_GeneratedInjector)((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectVideoVerificationActivity(UnsafeCasts.<VideoVerificationActivity>unsafeCast(this));
        }
    }
}
