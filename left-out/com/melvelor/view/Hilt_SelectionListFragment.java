/*
 * Gives a plain androidx Fragment Hilt field injection. On attach, a context wrapper tied to this
 * fragment is created, and then the subclass is passed to the injector taken from the generated
 * component, which the lazily built FragmentComponentManager supplies. That wrapper replaces the
 * host context in getContext and in the layout inflater, and the default ViewModel factory is
 * wrapped by Hilt's fragment factories. Repeated attach calls reuse the first wrapper and never
 * inject twice.
 */
package com.melvelor.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import t4.c_2;
import t4.d_2;
import t4.e_2;

public abstract class Hilt_SelectionListFragment extends Fragment implements c_2 {

    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private ContextWrapper componentContext;

    private boolean contextFixEnabled;

    private boolean injected = false;

    Hilt_SelectionListFragment() {}

    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // The flag is read once, at the same moment the wrapper is made, from
            // isFragmentGetContextFixDisabled, and only getContext uses it.
            contextFixEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object a() {
        return componentManager().generatedComponent();
    }

    public final FragmentComponentManager componentManager() {
        // The unlocked first read avoids synchronizing on every call once the manager exists; the
        // volatile field makes that read see a fully built manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !contextFixEnabled) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        // Both onAttach overloads reach this method, so only the first call injects.
        if (!injected) {
            injected = true;
            ((SelectionListFragment_GeneratedInjector) a()).injectSelectionListFragment(((SelectionListFragment)e_2.a(this)));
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
        // Views inflated for this fragment get the fragment-bound wrapper as their context.
        return original.cloneInContext(FragmentComponentManager.createContextWrapper(original, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = componentContext;
        // Passes a condition that is false only when a wrapper from an earlier attach belongs to a
        // different activity from the one attaching now.
        d_2.c(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }
}
