/*
 * Injects this activity's fields through Hilt once its context is available. A listener registered
 * in the constructor triggers inject, which casts the activity to GeneratedComponentManager, takes
 * its generated component as this activity's injector and passes the activity in.
 */
package com.melvelor.verification.info;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.melvelor.classes.MelvelorActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_VerificationInfoActivity extends MelvelorActivity {

    private boolean injected = false;

    Hilt_VerificationInfoActivity() {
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
            // Setting the flag first makes any further call, from the listener or from code
            // calling the inherited inject, return without injecting.
            injected = true;
            ((VerificationInfoActivity_GeneratedInjector)((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectVerificationInfoActivity(UnsafeCasts.<VerificationInfoActivity>unsafeCast(this));
        }
    }
}
