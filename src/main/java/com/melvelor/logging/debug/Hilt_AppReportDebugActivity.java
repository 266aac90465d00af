/*
 * Base activity that injects its dependencies the first time a context becomes available, by
 * registering a listener in its constructor that calls inject(). Because the injected flag is set
 * before the component call, later context events and direct calls skip injection, and a failure
 * during injection is not retried. The casts require the runtime object to be both a
 * GeneratedComponentManager and an AppReportDebugActivity.
 */
package com.melvelor.logging.debug;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.melvelor.classes.MelvelorActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AppReportDebugActivity extends MelvelorActivity {
    private boolean injected = false;

    Hilt_AppReportDebugActivity() {
        this.registerContextListener();
    }

    private void registerContextListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_AppReportDebugActivity.this.inject();
            }
        });
    }

    @Override
    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((AppReportDebugComponent) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectAppReportDebugActivity((AppReportDebugActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
