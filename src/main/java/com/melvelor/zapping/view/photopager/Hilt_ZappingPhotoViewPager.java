/*
 * Lets ZappingPhotoViewPager, a FrameLayout, receive its dependencies from Hilt during
 * construction. Unless the view is in edit mode, the constructor calls inject. inject takes the
 * component from a lazily created, cached ViewComponentManager and passes the view to its
 * injector, with a flag keeping this to a single run.
 */
package com.melvelor.zapping.view.photopager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ZappingPhotoViewPager extends FrameLayout implements GeneratedComponentManager<Object> {
  private ViewComponentManager componentManager;

  private boolean injected;

  Hilt_ZappingPhotoViewPager(Context context, AttributeSet attrs
  ) {
    super(context, attrs);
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

  /**
   * Subclasses can override this to supply another manager; it runs only on the first
   * componentManager call.
   */
  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ZappingPhotoViewPager_GeneratedInjector injector = ((ZappingPhotoViewPager_GeneratedInjector) generatedComponent());
      ZappingPhotoViewPager uncheckedView = (ZappingPhotoViewPager) UnsafeCasts.<Object>unsafeCast(this);
      injector.injectZappingPhotoViewPager(uncheckedView);
    }
  }
}
