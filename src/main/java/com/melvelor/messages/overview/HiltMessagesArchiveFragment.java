/*
 * Wires the archive folder fragment into Hilt. It wraps the host context for component lookup,
 * rebinds the layout inflater to such a wrapper, and injects the fragment on attach. The wrapper
 * is created lazily and kept for the fragment's lifetime. Both onAttach overloads create it before
 * injecting, and the injected flag stops a second injection.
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

public abstract class HiltMessagesArchiveFragment extends MessagesFolderFragment {
    private boolean injected = false;

    private android.content.ContextWrapper componentContext;
    private boolean contextFixApplied;

    private void initComponentContext() {
        if (componentContext == null) {
            // Runs once per instance: later calls keep this wrapper and the flag captured
            // alongside it.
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
        if (!injected) {
            injected = true;
            ((MessagesArchiveFragmentInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectMessagesArchiveFragment((MessagesArchiveFragment) UnsafeCasts.unsafeCast(this));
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
        // Views inflated through this fragment get an inflater cloned onto a component wrapper,
        // not the superclass inflater.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // If a wrapper already exists, the new activity must be the one it wraps; otherwise the
        // check fails with the retained-fragment message.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }
}
