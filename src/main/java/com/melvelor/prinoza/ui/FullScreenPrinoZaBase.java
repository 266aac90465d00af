/*
 * Hilt base for the full-screen PrinoZa fragment: it wraps the host context in a component-aware
 * ContextWrapper and injects the fragment once on attach. The wrapper is created on the first
 * attach or getContext call and reused afterwards, so getContext and injection share one component
 * context. The layout inflater is cloned onto a wrapper around itself.
 */
package com.melvelor.prinoza.ui;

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

public abstract class FullScreenPrinoZaBase extends MelvelorBaseFragment {
  private ContextWrapper contextWrapper2;

  private boolean hasFragmentContextFix;

  private boolean injected = false;

  private void ensureContextWrapper() {
    if (contextWrapper2== null) {
      contextWrapper2= FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasFragmentContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // With a null base context this returns null unless the flag, which is read only when the
    // wrapper is built, is set; in that case the existing wrapper is still returned after the base
    // context becomes null.
    if (super.getContext() == null && !hasFragmentContextFix) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper2;
  }

  @Override
  protected void inject() {
    // Both onAttach overloads call inject, and the framework's onAttach(Context) can invoke the
    // deprecated onAttach(Activity), so this flag limits injection to a single run.
    if (!injected) {
      injected = true;
      ((FullScreenPrinoZaComponent) UnsafeCasts.<GeneratedComponentManager<?>>unsafeCast(this).generatedComponent()).injectFullScreenPrinoZaFragment(UnsafeCasts.<FullScreenPrinoZaFragment>unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // Returns a clone bound to the fragment's component context rather than the original
    // inflater.
    return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = contextWrapper2;
    // An existing wrapper is never rebuilt, so a second attach must resolve to the same activity;
    // otherwise checkState throws with the message below.
    Preconditions.checkState(wrappedActivity== null || FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    inject();
  }
}
