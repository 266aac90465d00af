/*
 * Base FrameLayout for the anchor ad view that ties Hilt injection to view construction. The
 * constructor injects unless the view is in edit mode. inject2 gets the component from a
 * ViewComponentManager created lazily on first use and hands this view, cast to AnchorAdView, to
 * injectAnchorAdView.
 */
package com.melvelor.ads.anchor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class AnchorAdBaseView extends FrameLayout implements GeneratedComponentManager<Object> {
  private ViewComponentManager componentManager;

  private boolean injected = false;

  AnchorAdBaseView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    // Skipped when the view is rendered by editing tools, as reported by isInEditMode.
    if (!isInEditMode()) {
      inject2();
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final ViewComponentManager getComponentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  protected void inject2() {
    // The flag keeps repeated calls from injecting more than once.
    if (!injected) {
      injected = true;
      ((AnchorAdComponent) generatedComponent()).injectAnchorAdView(UnsafeCasts.<AnchorAdView>unsafeCast(this));
    }
  }
}
