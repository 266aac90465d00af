/*
 * Hilt base for SignUpSensitiveInfoConsentFragment. Attachment creates one component context
 * wrapper through ensureContextWrapper and then injects the fragment from its generated component.
 * getContext serves the same wrapper afterwards, and onGetLayoutInflater clones the inflater over
 * a fresh wrapper so views created from it see the component context.
 */
package com.melvelor.signup.sensitiveinfo.ui;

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

public abstract class SignUpSensitiveInfoConsentFragmentBase extends MelvelorBaseFragment {
  private ContextWrapper hiltContextWrapper;

  @Override
  public Context getContext() {
    // Before attach or after detach, the base context is null and null is returned. The exception
    // is when the flag saved with the wrapper is true; then the kept wrapper is returned.
    if (super.getContext() == null && !hiltContextChecked) {
      return null;
    }
    ensureContextWrapper();
    return hiltContextWrapper;
  }

  private void ensureContextWrapper() {
    // Wrapper and flag are assigned together on the first call only; nothing here clears them.
    if (hiltContextWrapper == null) {
      hiltContextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hiltContextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  private boolean hiltContextChecked;

  private boolean injected = false;

  @Override
  protected void inject() {
    // Guards against double injection, because both onAttach overloads call inject.
    if (!injected) {
      injected = true;
      ((SignUpSensitiveInfoConsentFragmentComponent) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectSignUpSensitiveInfoConsentFragment((SignUpSensitiveInfoConsentFragment) UnsafeCasts.unsafeCast(this));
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
    // Fails the state check if a second attach names a different activity than the stored
    // wrapper's; the first attach skips the check because the wrapper is still null.
    Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    inject();
  }
}
