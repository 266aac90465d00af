/*
 * Lets ZappingUserInfoView, a ConstraintLayout, get its dependencies from Hilt as soon as it is
 * constructed. The constructor calls inject unless the view is in edit mode. inject gets the
 * component through componentManager, which builds a ViewComponentManager on first use and caches
 * it, and then hands the view to the component's injector once.
 */
package com.melvelor.zapping.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ZappingUserInfoView extends ConstraintLayout implements GeneratedComponentManager<Object> {
  private boolean injected;

  private ViewComponentManager componentManager;

  Hilt_ZappingUserInfoView(Context context, AttributeSet attrs, int defStyleAttr
  ) {
    super(context, attrs, defStyleAttr);
    // Edit mode skips injection, so a layout preview never asks for the component.
    if (!isInEditMode()) {
      inject();
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final ViewComponentManager componentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ZappingUserInfoView_GeneratedInjector injector = ((ZappingUserInfoView_GeneratedInjector) generatedComponent());
      ZappingUserInfoView uncheckedView = (ZappingUserInfoView) UnsafeCasts.<Object>unsafeCast(this);
      injector.injectZappingUserInfoView(uncheckedView);
    }
  }
}
