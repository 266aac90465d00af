package com.melvelor.profile.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import t4.c_2;

/**
 * Injects the subclass once from its constructor; the component manager is created lazily on first
 * use.
 */
public abstract class Hilt_ProfileAdView extends FrameLayout implements c_2 {
    private ViewComponentManager componentManager;
    private boolean injected;

    Hilt_ProfileAdView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Layout previews have no component to inject from
        if (!this.isInEditMode()) {
            this.inject();
        }
    }

    @Override
    public final Object a() {
        return this.getComponentManager().a();
    }

    public final ViewComponentManager getComponentManager() {
        // Reached from the constructor through inject, so an override of createComponentManager
        // runs before subclass fields are set.
        if (this.componentManager == null) {
            this.componentManager = this.createComponentManager();
        }

        return this.componentManager;
    }

    protected ViewComponentManager createComponentManager() {
        return new ViewComponentManager(this, false);
    }

    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((CallConnectionServiceComponent)this.a()).injectProfileAdView((ProfileAdView) t4.e_2.a(this));
        }

    }
}
