/*
 * Prepares a fragment for field injection: it lazily creates a FragmentComponentManager, wraps the
 * host context and layout inflater in wrappers tied to this fragment, and injects itself as a
 * MelvelorBaseFragment on attach. generatedComponent and inject go through componentManager, while
 * getContext, onGetLayoutInflater and both onAttach overloads go through the context wrapper.
 */
package com.melvelor.classes;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A base class for fragments where Hilt can generate the code to perform field injection.
 *
 * <p>A per fragment implementation of {@link FragmentComponentManager} will be made available
 * under the hood, for users to access their generated components if needed.
 */
abstract class MelvelorFragmentBase extends Fragment implements GeneratedComponentManager<Object> {

    private ContextWrapper contextWrapper;

    /**
     * Holds the result of isFragmentGetContextFixDisabled, read once with the first wrapper; when
     * false getContext returns null after detach, when true it keeps returning the old wrapper.
     */
    private boolean contextFixEnabled;

    /**
     * Volatile plus the lock gives double-checked creation: at most one manager is built, and a
     * thread that sees it non-null sees it fully constructed.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    private boolean injectionDone = false;

    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !contextFixEnabled) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Keeps the default factory from Fragment as the delegate passed to
        // DefaultViewModelFactories.getFragmentFactory, which produces the factory ViewModels are
        // created with.
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injectionDone) {
            injectionDone = true;
            ((MelvelorBaseFragmentComponent) generatedComponent())
                    .injectMelvelorBaseFragment(UnsafeCasts.<MelvelorBaseFragment>unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // androidx Fragment.onAttach(Context) calls onAttach(Activity) when hosted by an activity,
        // so both overloads run on one attach and injectionDone keeps injection to the first.
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws IllegalStateException if a wrapper already exists for a different activity, which
        // happens when the same instance attaches to a new activity.
        Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContextWrapper();
        inject();
    }
}
