/*
 * Base view that injects ProfileAdView from its Hilt view component while the view is being
 * constructed, skipping injection in layout edit mode. The component manager is created lazily on
 * first access and the same manager then serves every later call to generatedComponent and inject.
 */
package com.melvelor.profile.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ProfileAdView extends FrameLayout implements GeneratedComponentManager<Object> {
    private ViewComponentManager componentManager;
    /**
     * Keeps injection to a single run per view instance.
     */
    private boolean injected;

    Hilt_ProfileAdView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Layout previews have no component to inject from
        if (!this.isInEditMode()) {
            // Called from the superclass constructor, so injected fields are set before a subclass
            // constructor body runs.
            this.inject();
        }
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    public final ViewComponentManager getComponentManager() {
        if (this.componentManager == null) {
            this.componentManager = this.createComponentManager();
        }

        return this.componentManager;
    }

    protected ViewComponentManager createComponentManager() {
        // The false argument tells ViewComponentManager the view has no fragment bindings, so its
        // component is built from the surrounding activity.
        return new ViewComponentManager(this, false);
    }

    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((ProfileAdViewComponent)this.generatedComponent()).injectProfileAdView(UnsafeCasts.<ProfileAdView>unsafeCast(this));
        }

    }
}
