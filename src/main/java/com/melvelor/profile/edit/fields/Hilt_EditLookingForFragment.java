/*
 * Base fragment that injects EditLookingForFragment from its Hilt component when it attaches:
 * onAttach wraps the host context, then inject pulls the component from a lazily created component
 * manager. getContext returns that wrapper, the layout inflater gets its own, and view models come
 * from Hilt's fragment factory with the default factory as fallback.
 */
package com.melvelor.profile.edit.fields;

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

public abstract class Hilt_EditLookingForFragment extends Fragment implements GeneratedComponentManager<Object> {
    private ContextWrapper componentContext;
    /**
     * Stores isFragmentGetContextFixDisabled for the host; when true, getContext keeps returning
     * the wrapper after the host context is gone.
     */
    private boolean contextFixEnabled;
    /**
     * Volatile so the unlocked first check in getComponentManager never sees a half-built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Both onAttach overloads call inject, so this flag limits injection to one run per instance.
     */
    private boolean injected = false;

    Hilt_EditLookingForFragment() {
    }

    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    public final FragmentComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized(this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public Context getContext() {
        // Before attach, or after detach with the flag false, this returns null like a plain
        // fragment.
        if (super.getContext() == null && !this.contextFixEnabled) {
            return null;
        } else {
            this.initializeComponentContext();
            return this.componentContext;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((EditLookingForFragmentComponent)this.generatedComponent()).injectEditLookingForFragment(UnsafeCasts.<EditLookingForFragment>unsafeCast(this));
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.initializeComponentContext();
        // Placed after super.onAttach so the fragment already has its host when the component is
        // looked up.
        this.inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated through this clone get a context wrapping this fragment.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Fails with the given message if a wrapper kept from an earlier attach belongs to a
        // different activity; the wrapper is never reset.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initializeComponentContext();
        this.inject();
    }
}
