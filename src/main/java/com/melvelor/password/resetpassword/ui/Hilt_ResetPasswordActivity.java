/*
 * Base activity that injects ResetPasswordActivity through its Hilt component as soon as the
 * activity's context becomes available. The listener is registered in the constructor, so it is in
 * place before the activity is created and injection runs before creation finishes.
 */
package com.melvelor.password.resetpassword.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.melvelor.classes.MelvelorActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ResetPasswordActivity extends MelvelorActivity {
    private boolean injected = false;

    Hilt_ResetPasswordActivity() {
        this.registerContextListener();
    }

    private void registerContextListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_ResetPasswordActivity.this.inject();
            }
        });
    }

    @Override
    protected void inject() {
        // Runs once per instance; the cast to GeneratedComponentManager requires the runtime
        // object to implement that interface, otherwise it throws ClassCastException.
        if (!this.injected) {
            this.injected = true;
            ((ResetPasswordActivityComponent) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectResetPasswordActivity(UnsafeCasts.<ResetPasswordActivity>unsafeCast(this));
        }

    }
}
