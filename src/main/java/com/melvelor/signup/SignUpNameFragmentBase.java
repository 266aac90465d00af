/*
 * Binds the sign-up name fragment to a dependency-injection component. On attach, the host context
 * is wrapped once in a component-aware ContextWrapper, and the fragment is injected once through
 * SignUpFlowNameFragmentEntryPoint. getContext yields that wrapper, and onGetLayoutInflater clones
 * the inflater into a wrapper, so views inflated by the fragment see the component as well.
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

public abstract class SignUpNameFragmentBase extends MelvelorBaseFragment {
    /**
     * Built once, on the first attach, and reused on every later attach.
     */
    private ContextWrapper componentContext;

    private boolean contextFixApplied;

    @Override
    public Context getContext() {
        // Null is returned before attach; if contextFixApplied is true, the cached wrapper is
        // returned even when super.getContext() is null.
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
        // Either onAttach overload may call this, possibly both for one attach; the flag keeps
        // injection to one run.
        if (!injected) {
            injected = true;
            ((SignUpFlowNameFragmentEntryPoint) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectSignUpFlowNameFragment(((SignUpFlowNameFragment) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public void onAttach(Context context) {
        // Calls super first, so the context that ensureContextWrapper wraps is already set.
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
        // Throws IllegalStateException when a wrapper exists and belongs to a different activity,
        // because the wrapper is never replaced.
        Preconditions.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments "
                + "should not be retained.");
        ensureContextWrapper();
        inject();
    }
}
