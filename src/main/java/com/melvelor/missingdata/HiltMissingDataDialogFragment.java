/*
 * Supplies the missing-data dialog with its own generated component manager, component context and
 * injection. The manager is created lazily under double-checked locking and backs
 * generatedComponent, which inject casts to the dialog's injector. getContext returns a lazily
 * built component wrapper, and the layout inflater is cloned onto such a wrapper. The view-model
 * factory is routed through Hilt with the default one as fallback. Both onAttach overloads create
 * the context wrapper and then inject, guarded by a flag so injection runs once.
 */
package com.melvelor.missingdata;

import android.app.Activity;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltMissingDataDialogFragment extends DialogFragment implements GeneratedComponentManager<Object> {
    private boolean injected = false;

    // Generated component manager
    private final Object lock = new Object();
    /**
     * Volatile so the unlocked null check in getComponentManager sees a fully published manager
     * from another thread.
     */
    private volatile FragmentComponentManager componentManager;

    HiltMissingDataDialogFragment() {
    }

    // ViewModel
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    // Generated component manager
    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final FragmentComponentManager getComponentManager() {
        // Checked once without the lock for the common path and again inside it, so two racing
        // threads still create only one manager.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Overridable hook; getComponentManager calls it at most once per instance.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    // Component Context

    private android.content.ContextWrapper componentContext;
    private boolean contextFixApplied;

    private void initComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public android.content.Context getContext() {
        // Null means no host context and the flag captured at first wrapper creation is false.
        if (super.getContext() == null && !contextFixApplied) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }


    protected void inject() {
        if (!injected) {
            injected = true;
            ((MissingDataFragmentInjector) generatedComponent()).injectMissingDataFragment(UnsafeCasts.<MissingDataFragment>unsafeCast(this));
        }
    }

    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        initComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // Fails if a wrapper exists and wraps an activity other than the one now attaching.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }
}
