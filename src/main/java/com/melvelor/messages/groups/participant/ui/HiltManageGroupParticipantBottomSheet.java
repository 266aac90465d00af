/*
 * Gives the participant bottom sheet a Hilt component context and injects it on attach.
 * initComponentContext lazily builds one wrapper around the host context, and getContext hands out
 * that wrapper instead of the raw context. The layout inflater is rebound to a wrapper too. Both
 * onAttach overloads build the wrapper before calling inject, whose flag limits injection to one
 * run.
 */
package com.melvelor.messages.groups.participant.ui;

import android.app.Activity;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.melvelor.view.MelvelorBottomSheetFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltManageGroupParticipantBottomSheet extends MelvelorBottomSheetFragment {
    private boolean injected = false;

    private android.content.ContextWrapper componentContext;
    /**
     * Set only on the first initComponentContext call, so it reflects the flag at that moment.
     */
    private boolean contextFixApplied;

    private void initComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public android.content.Context getContext() {
        // With no host context, null is returned unless the captured flag is true, and no wrapper
        // is built or handed out on that path.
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
            ((ManageGroupParticipantBottomSheetInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectManageGroupParticipantBottomSheet((ManageGroupParticipantBottomSheet) UnsafeCasts.unsafeCast(this));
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
        // Inflated views get a clone of the inflater bound to the context from
        // FragmentComponentManager.createContextWrapper, not the superclass inflater itself.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // Reattaching to a different activity fails here: a wrapper made while attached to
        // activity A, checked against activity B, finds A and throws.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }
}
