/*
 * Gives a LinearLayout-based navigation bar Hilt field injection: the constructor asks a lazily
 * created ViewComponentManager for the generated component, which then injects this view once.
 */
package com.melvelor.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseBottomNavigationBar extends LinearLayout implements GeneratedComponentManager<Object> {
    private ViewComponentManager componentManager;
    private boolean injected;

    BaseBottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Layout previews run without a Hilt component, so injection is skipped in edit mode.
        if (isInEditMode()) {
            return;
        }
        injectIfNeeded();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ViewComponentManager getComponentManager() {
        if (this.componentManager == null) {
            this.componentManager = createComponentManager();
        }
        return this.componentManager;
    }

    protected ViewComponentManager createComponentManager() {
        return new ViewComponentManager(this, false);
    }

    protected void injectIfNeeded() {
        if (!this.injected) {
            // The flag is set before injecting so that a repeated call does nothing, and the cast
            // to DefaultBottomNavigationBar throws ClassCastException for any other subclass.
            this.injected = true;
            ((BottomNavigationBarComponent) generatedComponent()).injectDefaultBottomNavigationBar((DefaultBottomNavigationBar) UnsafeCasts.unsafeCast(this));
        }
    }
}
