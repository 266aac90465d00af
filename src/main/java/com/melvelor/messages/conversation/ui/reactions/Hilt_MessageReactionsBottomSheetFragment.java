/*
 * Sets up Hilt injection for the message reactions bottom sheet. Attaching wraps the host context
 * in a component context and injects the fragment through MessageReactionsComponent. getContext
 * and onGetLayoutInflater return that wrapped context, so inflated views resolve through the
 * component. The Context and Activity forms of onAttach both wrap, then inject, and the injected
 * flag stops any repeat injection.
 */
package com.melvelor.messages.conversation.ui.reactions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.melvelor.view.MelvelorBottomSheetFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MessageReactionsBottomSheetFragment extends MelvelorBottomSheetFragment {

    /**
     * Built lazily on the first call that needs it and kept for as long as this fragment instance
     * lives.
     */
    private ContextWrapper componentContext;

    /**
     * Written at the same time as componentContext; getContext checks it when the base context is
     * null.
     */
    private boolean contextFixEnabled;

    private boolean injected = false;

    /**
     * Runs its body once: after the wrapper exists, neither the wrapper nor the flag is refreshed.
     */
    private void messagesComponent() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // With no base context and the flag false, getContext returns null rather than the cached
        // wrapper.
        if (super.getContext() == null && !contextFixEnabled) {
            return null;
        }

        messagesComponent();
        return componentContext;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        messagesComponent();
        inject();
    }

    @Override
    protected void inject() {
        // Set before injecting, so only the first inject call through either attach path takes
        // effect.
        if (!injected) {
            injected = true;
            ((MessageReactionsComponent) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectMessageReactionsBottomSheetFragment((MessageReactionsBottomSheetFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater over a component wrapper so inflated views get the injected context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // Fails if a wrapper already exists for a different activity, so an instance can't be
        // moved to another host.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        messagesComponent();
        inject();
    }
}
