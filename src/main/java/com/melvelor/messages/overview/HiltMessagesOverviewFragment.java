/*
 * Connects the messages overview folder fragment to Hilt. getContext returns a lazily built
 * component wrapper rather than the host context. It returns null only while no host is attached
 * and the captured flag is false. Each onAttach overload builds that wrapper and then calls
 * inject, which injects the fragment from the generated component at most once.
 */
package com.melvelor.messages.overview;

import android.app.Activity;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltMessagesOverviewFragment extends MessagesFolderFragment {
    private boolean injected = false;

    /**
     * Stays null until initComponentContext runs, so getContext and onAttach share one wrapper per
     * instance.
     */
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
        if (super.getContext() == null && !contextFixApplied) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    protected void inject() {
        // Fragment.onAttach(Context) itself calls the deprecated onAttach(Activity) overload, so
        // both paths can run for one attach; the flag turns the second into a no-op.
        if (!injected) {
            injected = true;
            ((MessagesOverviewFragmentInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectMessagesOverviewFragment((MessagesOverviewFragment) UnsafeCasts.unsafeCast(this));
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
        // Example: a wrapper is built for activity A and the fragment is later attached to B;
        // findActivity yields A, A differs from B, and the check throws.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }
}
