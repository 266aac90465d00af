/*
 * Hilt base for the consent activity. A listener registered in the constructor injects fields once
 * the context is available, and onCreate then sets up a view-model component manager, but only
 * when the Application implements b_2. The activity component manager is built lazily and shared
 * by a(), injection and that set-up. onDestroy calls back into the view-model manager only if
 * onCreate created it.
 */
package com.melvelor.consent.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.e_2;

import t4.b_2;
import t4.c_2;

public abstract class Hilt_TCFv2ConsentActivity extends ComponentActivity implements c_2 {
    private e_2 viewModelComponentManager;
    /**
     * Volatile so that the unlocked first read in getActivityComponentManager sees a fully built
     * manager published by another thread.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    Hilt_TCFv2ConsentActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    private void initActivityComponent() {
        // When the Application is not a b_2, viewModelComponentManager stays null, which is why
        // onDestroy checks it before use.
        if (getApplication() instanceof b_2) {
            viewModelComponentManager = getActivityComponentManager().c();
            if (viewModelComponentManager.b()) {
                viewModelComponentManager.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final Object a() {
        return getActivityComponentManager().a();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivityComponent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewModelComponentManager != null) {
            viewModelComponentManager.a();
        }
    }

    // Lazily creates the component manager with double-checked locking.
    public final ActivityComponentManager getActivityComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before injecting, so a second context-available callback or a direct
            // call skips injection. The object returned by a() must be a TCFv2ConsentComponent, or
            // the cast throws ClassCastException.
            injected = true;
            ((TCFv2ConsentComponent) a()).injectTCFv2ConsentActivity((TCFv2ConsentActivity) t4.e_2.a(this));
        }
    }
}
