/*
 * Connects the sign-up email fragment to a dependency-injection component. On attach, the host
 * context is wrapped once in a component-aware ContextWrapper, and the fragment is then injected
 * once through SignUpFlowEmailFragmentEntryPoint. getContext hands out that wrapper, and
 * onGetLayoutInflater clones the inflater into one, so both code and inflated views reach the
 * component.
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

public abstract class SignUpEmailFragmentBase extends MelvelorBaseFragment {
    /**
     * Created on the first attach and reused afterwards.
     */
    private ContextWrapper componentContext;

    private boolean contextFixApplied;

    @Override
    public Context getContext() {
        // Before attach, super.getContext() is null, so null is returned; once contextFixApplied
        // is true, a null super context returns the cached wrapper instead.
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
        // Both onAttach overloads call this, and one attach can reach both, so the flag limits
        // injection to a single run.
        if (!injected) {
            injected = true;
            ((SignUpFlowEmailFragmentEntryPoint) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectSignUpFlowEmailFragment(((SignUpFlowEmailFragment) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public void onAttach(Context context) {
        // The super call runs first so super.getContext() is set when the wrapper is built.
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
        // Throws IllegalStateException if a wrapper already exists for a different activity than
        // the one now attaching.
        Preconditions.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments "
                + "should not be retained.");
        ensureContextWrapper();
        inject();
    }
}
