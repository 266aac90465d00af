package com.melvelor.call.system;

import android.telecom.ConnectionService;

import com.melvelor.App;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A base class for services where Hilt can generate the code to perform field injection.
 *
 * <p>A per service implementation of {@link ServiceComponentManager} will be made available under
 * the hood, for users to access their generated components if needed.
 */
public abstract class BaseCallConnectionService extends ConnectionService implements GeneratedComponentManager<Object> {

    /**
     * volatile so the unlocked null check never reads a partly built manager.
     */
    private volatile ServiceComponentManager componentManager;

    private final Object componentLock = new Object();

    private boolean injectionDone = false;

    @Override
    public final Object generatedComponent() {
        return App.Companion.getComponent();
    }

    /**
     * Double-checked locking creates exactly one manager, even when several threads call this
     * first at once.
     */
    public final ServiceComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (componentLock) {
                if (this.componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    protected void inject() {
        // Guarded so a second call, from onCreate or from a subclass, leaves fields that are
        // already injected untouched.
        if (!injectionDone) {
            injectionDone = true;
            ((CallConnectionServiceComponent) generatedComponent())
                    .injectCallConnectionService(UnsafeCasts.<CallConnectionService>unsafeCast(this));
        }
    }

    @Override
    public void onCreate() {
        // Fields are injected before the ConnectionService setup in super.onCreate runs.
        inject();
        super.onCreate();
    }
}
