/*
 * Injects the fields of MelvelorActivity through Hilt's generated injector.
 */
package com.melvelor.classes;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;

import com.melvelor.App;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The Hilt base of {@link MelvelorActivity}: injects its fields from the application's graph as
 * soon as the activity has a context, before any subclass onCreate reads them. Hilt bases of
 * subclasses override inject() and inject the inherited fields with their own.
 */
public abstract class BaseCompatActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {

    /**
     * Makes inject run only once, although both the context listener and subclass overrides may
     * reach it.
     */
    private boolean injected = false;

    BaseCompatActivity() {
        super();
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        // Every activity uses the application's single component.
        return App.Companion.getComponent();
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before injecting, so a re-entrant call returns at once.
            injected = true;
            ((MelvelorActivity_GeneratedInjector) generatedComponent()).injectMelvelorActivity(UnsafeCasts.<MelvelorActivity>unsafeCast(this));
        }
    }
}
