package com.melvelor.messages.groups.participant.ui;

import android.app.Activity;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.melvelor.view.MelvelorBottomSheetFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import t4.c_2;
import t4.d_2;
import t4.e_2;

public abstract class HiltManageGroupParticipantBottomSheet extends MelvelorBottomSheetFragment {
    private boolean injected = false;

    private android.content.ContextWrapper componentContext;
    private boolean contextFixApplied;

    private void initComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.c(super.getContext(), this);
            contextFixApplied = FragmentGetContextFix.a(super.getContext());
        }
    }

    @Override
    public android.content.Context getContext() {
        // Returns null while the superclass has no context and the fix flag is unset. Otherwise it
        // builds the wrapper once and keeps returning it.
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
            ((ManageGroupParticipantBottomSheetInjector) ((c_2) e_2.a(this)).a()).injectManageGroupParticipantBottomSheet((ManageGroupParticipantBottomSheet) e_2.a(this));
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
        // FragmentComponentManager.d, not the superclass inflater itself.
        return layoutInflater.cloneInContext(FragmentComponentManager.d(layoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // The condition holds on first attach (no wrapper yet) or on re-attach to the same
        // activity. The message covers a retained fragment re-attached to a different one.
        d_2.c(
                wrapper == null || FragmentComponentManager.e(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }
}
