package com.melvelor.prinoza.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.melvelor.classes.MelvelorBaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import t4.GeneratedComponentManager;
import t4.Preconditions;
import t4.UnsafeCasts;

public abstract class FullScreenPrinoZaBase extends MelvelorBaseFragment {
  private ContextWrapper contextWrapper2;

  private boolean hasFragmentContextFix;

  private boolean injected = false;

  /**
   * The wrapper is built once and reused. hasFragmentContextFix is captured at the same moment,
   * from the same host context.
   */
  private void ensureContextWrapper() {
    if (contextWrapper2== null) {
      contextWrapper2= FragmentComponentManager.c(super.getContext(), this);
      hasFragmentContextFix = FragmentGetContextFix.a(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Before the first attach this returns null like a plain fragment. Once the fix flag is set,
    // the cached wrapper is still returned after detach.
    if (super.getContext() == null && !hasFragmentContextFix) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper2;
  }

  @Override
  protected void inject2() {
    // Both onAttach overloads call this, so the flag limits injection to once per instance.
    if (!injected) {
      injected = true;
      ((BoostButtonComponent) UnsafeCasts.<GeneratedComponentManager<?>>unsafeCast(this).generatedComponent()).injectFullScreenPrinoZaFragment(UnsafeCasts.<FullScreenPrinoZaFragment>unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    // super.onAttach runs first so super.getContext() is non-null before the wrapper is built.
    super.onAttach(context);
    ensureContextWrapper();
    inject2();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // Returns a clone bound to the context from FragmentComponentManager.d rather than the
    // original inflater.
    return localInflater.cloneInContext(FragmentComponentManager.d(localInflater, this));
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = contextWrapper2;
    // This check runs before ensureContextWrapper, so it compares against a wrapper from an
    // earlier attach. On the first attach the wrapper is null and it passes.
    Preconditions.c(wrappedActivity== null || FragmentComponentManager.e(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    inject2();
  }
}
