/*
 * Injects the group-chat creation activity from its generated component once a context is
 * available: the constructor registers a listener whose callback calls inject.
 */
package com.melvelor.messages.groups.create;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.melvelor.classes.MelvelorActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CreateGroupChatActivity extends MelvelorActivity {
    private boolean injected = false;

    // Register the context injector
    Hilt_CreateGroupChatActivity() {
        setupContextListener();
    }

    private void setupContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(android.content.Context context) {
                inject();
            }
        });
    }

    @Override
    protected void inject() {
        if (!injected) {
            // The flag is set before injecting, so any later call, from the listener or elsewhere,
            // returns without touching the component again.
            injected = true;
            ((CreateGroupChatActivityInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCreateGroupChatActivity((CreateGroupChatActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
