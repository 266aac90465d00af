/*
 * Hilt base for the communities tab fragment that injects its fields on attach and hands out a
 * context wrapper built by FragmentComponentManager. The wrapper and the flag from
 * isFragmentGetContextFixDisabled are computed together the first time they are needed after
 * attach, and are then kept for the fragment's life.
 */
package com.melvelor.communities.tab.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.melvelor.classes.MelvelorBaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CommunitiesTabFragment extends MelvelorBaseFragment {
    private ContextWrapper contextWrapper;
    private boolean contextFixApplied;
    private boolean injected = false;

    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Before the first attach the flag is still false, so an unattached fragment gets null.
        // After that, a detached fragment still gets null unless the flag came back true, in which
        // case the cached wrapper is returned.
        if (super.getContext() == null && !contextFixApplied) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    // Injects the fragment's dependencies only once.
    @Override
    protected void inject() {
        if (!injected) {
            injected = true;
            ((CommunitiesTabFragmentComponent) ((GeneratedComponentManager) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectCommunitiesTabFragment((CommunitiesTabFragment) UnsafeCasts.<Object>unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get an inflater whose context is a fresh wrapper around the base
        // inflater, not the cached contextWrapper.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = contextWrapper;
        // A retained fragment reattached to a different activity fails this check and throws with
        // the given message. The first attach passes because no wrapper has been built yet.
        Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }
}
