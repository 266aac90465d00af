/*
 * Supplies Hilt wiring for SignUpFlowPhotoFragment: the attach callbacks wrap the base context
 * once, then inject the fragment through its generated component. getContext returns that wrapper,
 * and inflaters are cloned over a wrapper so inflated views also resolve through the component.
 */
package com.melvelor.signup.photo.ui;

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

public abstract class SignUpFlowPhotoFragmentBase extends MelvelorBaseFragment {
  private ContextWrapper hiltContextWrapper;
  private boolean hiltContextChecked;
  private boolean injected = false;

  @Override
  public Context getContext() {
    // With no base context, null is returned unless the flag stored alongside the wrapper is true;
    // in that case the earlier wrapper is still handed out.
    if (super.getContext() == null && !hiltContextChecked) {
      return null;
    }
    ensureContextWrapper();
    return hiltContextWrapper;
  }

  private void ensureContextWrapper() {
    if (hiltContextWrapper == null) {
      hiltContextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hiltContextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  protected void inject() {
    // Both onAttach overloads reach here, so this flag lets the component inject only once per
    // instance.
    if (!injected) {
      injected = true;
      ((SignUpFlowPhotoFragmentComponent) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectSignUpFlowPhotoFragment((SignUpFlowPhotoFragment) UnsafeCasts.unsafeCast(this));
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
    LayoutInflater cloned = super.onGetLayoutInflater(bundle);
    return cloned.cloneInContext(FragmentComponentManager.createContextWrapper(cloned, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    ContextWrapper wrappedActivity = hiltContextWrapper;
    // Rejects reattachment to an activity other than the one inside the existing wrapper; a null
    // wrapper means this is the first attach.
    Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    inject();
  }
}
