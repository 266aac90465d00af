/*
 * Gives ZappingFragment a Hilt context wrapper and injects its dependencies when it attaches. Both
 * onAttach overloads build the wrapper on first use and then call inject, and the injected flag
 * keeps the injector from running more than once. getContext and onGetLayoutInflater hand out
 * contexts wrapped around this fragment, so code using the fragment's context or inflater reaches
 * its component.
 */
package com.melvelor.zapping;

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

public abstract class Hilt_ZappingFragment extends MelvelorBaseFragment {
  /**
   * Built once, from the base context at the first ensureContextWrapper call, and reused after
   * that.
   */
  private ContextWrapper componentContext;

  private boolean contextFixEnabled2;

  private boolean injected = false;

  // Returns null while detached unless the get-context fix is enabled.
  @Override
  public Context getContext() {
    if (super.getContext() == null && !contextFixEnabled2) {
      return null;
    }
    ensureContextWrapper();
    return componentContext;
  }

  private void ensureContextWrapper() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixEnabled2 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ZappingFragment_GeneratedInjector) ((GeneratedComponentManager) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectZappingFragment(((ZappingFragment) UnsafeCasts.<Object>unsafeCast(this)));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The wrapper is ensured before injecting, and inject injects only on the first call.
    ensureContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater sup = super.onGetLayoutInflater(savedInstanceState);
    // Each call wraps the inflater it is given, so every inflater handed out carries a wrapper
    // tied to this fragment.
    return sup.cloneInContext(FragmentComponentManager.createContextWrapper(sup, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // A wrapper from an earlier attach must point to this same activity; attaching again to a
    // different activity makes checkState throw an IllegalStateException.
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    inject();
  }
}
