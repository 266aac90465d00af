/*
 * Injects a scroll view's dependencies from its constructor through a lazily created
 * ViewComponentManager, skipping injection in edit mode; generatedComponent exposes that manager's
 * component.
 */
package com.melvelor.handlers.nps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_NpsView extends ScrollView implements GeneratedComponentManager {
    private ViewComponentManager componentManager;
    private boolean injected;

    Hilt_NpsView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // isInEditMode is true in layout-editor previews, and injection is skipped there.
        if (!isInEditMode()) {
            inject();
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    protected ViewComponentManager createComponentManager() {
        return new ViewComponentManager(this, false);
    }

    /**
     * Cached after first use, so later calls reuse the same manager and therefore the same
     * component.
     */
    public final ViewComponentManager getComponentManager() {
        if (this.componentManager == null) {
            this.componentManager = createComponentManager();
        }
        return this.componentManager;
    }

    protected void inject() {
        if (!this.injected) {
            // Set before injecting, so repeated calls from subclasses do nothing.
            this.injected = true;
            ((NpsViewComponent) generatedComponent()).injectNpsView((NpsView) UnsafeCasts.unsafeCast(this));
        }
    }
}
