/*
 * Hilt base for the chat fragment. It lazily wraps the host context in a component-aware
 * ContextWrapper and injects the fragment when it is attached. Both onAttach overloads build the
 * wrapper and call inject(), and the injected flag turns every call after the first into a no-op.
 * getContext and onGetLayoutInflater return wrapped contexts, so views and callers reach the
 * fragment's component instead of the plain activity.
 */
package com.melvelor.messages.conversation.ui.chat;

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

public abstract class ChatFragmentBase extends MelvelorBaseFragment {
    private ContextWrapper componentContextWrapper;
    private boolean contextFixFlag;
    private boolean injected = false;

    /**
     * The wrapper and the context-fix flag are captured together on the first call and never
     * rebuilt, even if the host context changes later.
     */
    private void ensureContextWrapper() {
        if (this.componentContextWrapper == null) {
            this.componentContextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixFlag = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Null is returned only while detached with the fix enabled; with the fix disabled, the
        // old wrapper is still handed out after detaching.
        if (super.getContext() == null && !this.contextFixFlag) {
            return null;
        }
        ensureContextWrapper();
        return this.componentContextWrapper;
    }

    @Override
    protected void inject() {
        if (!this.injected) {
            // The flag is set before the component call, so a failed injection is not attempted
            // again on the next attach.
            this.injected = true;
            ((ChatFragmentComponent) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectChatFragment((ChatFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Each inflater request gets a fresh wrapper around the inflater's own context, separate
        // from the cached componentContextWrapper.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContextWrapper;
        boolean sameActivity = true;
        // A first attach has no wrapper yet and passes; a later attach passes only when the
        // wrapper's activity is the same object as the new one.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            sameActivity = false;
        }
        // A different activity fails this state check, which blocks reusing a retained fragment
        // with a stale component context.
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }
}
