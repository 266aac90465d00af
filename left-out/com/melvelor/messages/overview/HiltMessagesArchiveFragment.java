package com.melvelor.messages.overview;

import android.app.Activity;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import t4.c_2;
import t4.d_2;
import t4.e_2;

public abstract class HiltMessagesArchiveFragment extends MessagesFolderFragment {
    private boolean injected = false;

    /**
     * Built once and never reset, so every later attach reuses the first wrapper.
     */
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
        if (super.getContext() == null && !contextFixApplied) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    protected void inject() {
        // Both onAttach overloads call inject(), and Fragment.onAttach(Context) also invokes
        // onAttach(Activity) when hosted by an activity. This flag keeps injection to a single
        // run.
        if (!injected) {
            injected = true;
            ((MessagesArchiveFragmentInjector) ((c_2) e_2.a(this)).a()).injectMessagesArchiveFragment((MessagesArchiveFragment) e_2.a(this));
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
        return layoutInflater.cloneInContext(FragmentComponentManager.d(layoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // The check passes on first attach or when the stored wrapper maps back to this same
        // activity. A retained fragment moved elsewhere fails it.
        d_2.c(
                wrapper == null || FragmentComponentManager.e(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }
}
