/*
 * Hilt base for the friend actions bottom sheet. Either onAttach overload builds the component
 * context once and then triggers field injection. getContext and inflation route through
 * FragmentComponentManager wrappers so that injected views see the sheet's component.
 */
package com.melvelor.communities.tab.ui;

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

public abstract class Hilt_FriendActionsBottomSheet extends MelvelorBottomSheetFragment {
    private ContextWrapper componentContext;
    private boolean contextFixApplied;
    private boolean injected = false;

    private void ensureComponentContext() {
        // Built only once; the fix flag is read at the same time and never refreshed, so later
        // getContext calls reuse both values.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Null is returned while super has no context and the flag is false, which covers every
        // call before the first attach.
        if (super.getContext() == null && !contextFixApplied) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    // Injects the bottom sheet's dependencies only once.
    @Override
    protected void inject() {
        if (!injected) {
            injected = true;
            ((FriendActionsBottomSheetComponent) ((GeneratedComponentManager) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectFriendActionsBottomSheet((FriendActionsBottomSheet) UnsafeCasts.<Object>unsafeCast(this));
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
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // A new wrapper is made on each call around the inflater returned by super, separate from
        // componentContext.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = componentContext;
        // On a second attach the cached wrapper must resolve to the same activity, otherwise
        // checkState throws with this message.
        Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }
}
