/*
 * Field-injects a FrameLayout subclass from its constructor through a lazily created
 * ViewComponentManager. The constructor calls inject unless the view is in edit mode. inject takes
 * the generated component from componentManager, casts it to BoostButtonComponent and hands itself
 * over as a BoostButton, guarded by injectionDone so later calls do nothing.
 */
package com.melvelor.boost;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseBoostButton extends FrameLayout implements GeneratedComponentManager<Object> {
    private ViewComponentManager componentManager;
    private boolean injectionDone;

    BaseBoostButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Injection runs inside the superclass constructor, before any field initializers of a
        // subclass execute.
        if (!isInEditMode()) {
            this.inject();
        }
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    public final ViewComponentManager componentManager() {
        if (this.componentManager == null) {
            this.componentManager = this.createComponentManager();
        }

        return this.componentManager;
    }

    protected ViewComponentManager createComponentManager() {
        return new ViewComponentManager(this, false);
    }

    protected void inject() {
        if (!this.injectionDone) {
            this.injectionDone = true;
            ((BoostButtonComponent) this.generatedComponent())
                    .injectBoostButton(UnsafeCasts.<BoostButton>unsafeCast(this));
        }
    }
}
