/*
 * Gives a bottom sheet built on MelvelorBottomSheetFragment one-time Hilt injection when it
 * attaches. Each onAttach overload builds a context wrapper tied to this fragment before
 * injecting, and the injector is the generated component read from this object as a
 * GeneratedComponentManager. The wrapper is what getContext returns and what the layout inflater
 * is cloned into. Because both overloads can run, the wrapper is made only while missing and the
 * flag allows only one injection.
 */
package com.melvelor.videoverification.ui;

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

public abstract class Hilt_VideoVerificationDetailsBottomSheet extends MelvelorBottomSheetFragment {

    private ContextWrapper componentContext;

    private boolean contextFixEnabled;

    private boolean injected = false;

    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // A missing host context yields null only while the flag read from
        // isFragmentGetContextFixDisabled is false; otherwise a wrapper is created if needed.
        if (super.getContext() == null && !contextFixEnabled) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    protected void inject() {
        if (!injected) {
            injected = true;
            ((VideoVerificationDetailsBottomSheet_GeneratedInjector)((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectVideoVerificationDetailsBottomSheet(((VideoVerificationDetailsBottomSheet)UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
        return original.cloneInContext(FragmentComponentManager.createContextWrapper(original, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = componentContext;
        // componentContext is read before ensureComponentContext runs, so on a first attach it is
        // null and the check passes; later it passes only for the same activity.
        Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }
}
