/*
 * Hilt base for the conversation partner bottom sheet. On attach it builds a component-aware
 * ContextWrapper once and then injects the fragment once. getContext and the layout inflater hand
 * out that wrapper instead of the plain host context, so anything asking for the context or
 * inflating views goes through the component. The injected flag means only the first onAttach
 * overload to run performs injection.
 */
package com.melvelor.messages.conversation.ui.bottomsheet;

import com.melvelor.messages.conversation.ui.bottomsheet.ConversationPartnerMenuSheetComponent;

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

public abstract class ConversationPartnerMenuSheetBase extends MelvelorBottomSheetFragment {
    private ContextWrapper componentContextWrapper;
    private boolean contextFixFlag;
    private boolean injected = false;

    /**
     * The wrapper is built only once, and the context-fix flag is read at the same moment, so both
     * reflect the first attachment.
     */
    private void ensureComponent() {
        if (this.componentContextWrapper == null) {
            this.componentContextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixFlag = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // With no host context and the fix not disabled, this returns null like a detached
        // fragment; otherwise it returns the cached wrapper, which may date from an earlier
        // attachment.
        if (super.getContext() == null && !this.contextFixFlag) {
            return null;
        }
        ensureComponent();
        return this.componentContextWrapper;
    }

    @Override
    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((ConversationPartnerMenuSheetComponent) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectConversationPartnerMenuSheetFragment((ConversationPartnerMenuSheetFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponent();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater into a wrapper means views inflated by this sheet see the
        // fragment's component context rather than the bare host.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContextWrapper;
        // Attaching to an activity other than the one the cached wrapper holds fails this check,
        // because the wrapper would still point at the old activity.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponent();
        inject();
    }
}
