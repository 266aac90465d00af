/*
 * Wires the sign-up generic-data fragment into a dependency-injection component. When the fragment
 * attaches, the host context is wrapped once in a component-aware ContextWrapper, after which the
 * fragment is injected once via SignUpFlowGenericDataFragmentEntryPoint. getContext exposes that
 * wrapper, and onGetLayoutInflater clones the inflater into a wrapper so inflated views reach the
 * component too.
 */
package com.melvelor.signup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.melvelor.classes.MelvelorBaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class SignUpGenericDataFragmentBase extends MelvelorBaseFragment {
    /**
     * Set on the first attach and never cleared, so every later attach must come from the same
     * activity.
     */
    private ContextWrapper componentContext;

    private boolean contextFixApplied;

    @Override
    public Context getContext() {
        // Null before attach unless contextFixApplied is true; otherwise the stored wrapper is
        // returned.
        if (super.getContext() == null && !contextFixApplied) {
            return null;
        }
        ensureContextWrapper();
        return componentContext;
    }

    private void ensureContextWrapper() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);

            contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    private boolean injected = false;
    @Override
    protected void inject() {
        // Guards against the second injection when both onAttach overloads run for one attach.
        if (!injected) {
            injected = true;
            ((SignUpFlowGenericDataFragmentEntryPoint) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectSignUpFlowGenericDataFragment(((SignUpFlowGenericDataFragment) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public void onAttach(Context context) {
        // The super call goes first so that super.getContext() is non-null for the wrapper.
        super.onAttach(context);
        ensureContextWrapper();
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
        ContextWrapper contextWrapper = componentContext;
        // Throws IllegalStateException if the cached wrapper points to an activity other than the
        // one now attaching.
        Preconditions.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments "
                + "should not be retained.");
        ensureContextWrapper();
        inject();
    }
}
