/*
 * Injects a GIF preview activity's dependencies as soon as the activity's context becomes
 * available, through a listener registered in the constructor that calls injectInternal.
 */
package com.melvelor.gif;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.melvelor.classes.MelvelorActivity;

import hilt.GeneratedComponentManager;
import hilt.UnsafeCasts;

public abstract class Hilt_GifPreviewActivity extends MelvelorActivity {
    private boolean injected = false;

    Hilt_GifPreviewActivity() {
        registerContextListener();
    }

    /**
     * Registering in the constructor puts the listener in place before the activity ever receives
     * its context.
     */
    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override // androidx.activity.contextaware.OnContextAvailableListener
            public void onContextAvailable(Context context) {
                Hilt_GifPreviewActivity.this.injectInternal();
            }
        });
    }

    @Override // com.melvelor.classes.MelvelorActivity
    protected void injectInternal() {
        // Keeps injection to one run if injectInternal is also reached from MelvelorActivity.
        if (!this.injected) {
            // The flag is set before the component call, so a call that throws is not retried, and
            // the explicit casts fail with ClassCastException unless this object is a
            // GeneratedComponentManager whose component is a GifPreviewComponent.
            this.injected = true;
            ((GifPreviewComponent) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectGifPreviewActivity((GifPreviewActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
