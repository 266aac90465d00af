/*
 * Wraps this fragment's context in a Hilt component context wrapper and injects the concrete
 * SignUpFlowNotificationServicesFragment through its generated component. Each onAttach overload
 * builds the wrapper through ensureContextWrapper before calling inject. getContext and
 * onGetLayoutInflater then hand the wrapped context to callers and to inflated views.
 */
package com.melvelor.signup.notificationservices.ui;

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

public abstract class SignUpFlowNotificationServicesFragmentBase extends MelvelorBaseFragment {
  private ContextWrapper hiltContextWrapper;

  @Override
  public Context getContext() {
    // Once detached, the base context is null. The stored wrapper is still returned then, but only
    // if the flag recorded when the wrapper was built is true.
    if (super.getContext() == null && !hiltContextChecked) {
      return null;
    }
    ensureContextWrapper();
    return hiltContextWrapper;
  }

  private void ensureContextWrapper() {
    // Only the first call builds the wrapper and reads the flag, so later attachments keep the
    // first context.
    if (hiltContextWrapper == null) {
      hiltContextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hiltContextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  private boolean hiltContextChecked;

  private boolean injected = false;

  @Override
  protected void inject() {
    // Both onAttach overloads call inject, so this flag keeps injection to a single run.
    if (!injected) {
      injected = true;
      ((SignUpFlowNotificationServicesFragmentComponent) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectSignUpFlowNotificationServicesFragment((SignUpFlowNotificationServicesFragment) UnsafeCasts.unsafeCast(this));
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
    // A repeat attach must come from the activity behind the stored wrapper; the first attach
    // passes because no wrapper exists yet.
    Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    inject();
  }
}
