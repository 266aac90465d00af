/*
 * Injects ZendeskEmailRequestActivity's dependencies through Hilt: the constructor registers a
 * context-available listener, and when it fires, inject asks the activity's component for its
 * injector and passes it the activity.
 */
package com.melvelor.zendesk.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.melvelor.classes.MelvelorActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ZendeskEmailRequestActivity extends MelvelorActivity {
  private boolean injected = false;
  Hilt_ZendeskEmailRequestActivity() {
    registerContextListener();
  }
  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }
  @Override
  protected void inject() {
    if (!injected) {
      // The flag is raised before injecting, so any later call returns without injecting again.
      injected = true;
      ((ZendeskEmailRequestActivity_GeneratedInjector) ((GeneratedComponentManager) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectZendeskEmailRequestActivity(((ZendeskEmailRequestActivity) UnsafeCasts.<Object>unsafeCast(this)));
    }
  }
}
