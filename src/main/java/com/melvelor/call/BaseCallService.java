/*
 * Makes a service field-inject itself as the first step of onCreate. inject casts the component
 * returned by App.Companion.getComponent() to CallServiceComponent and passes the service in as a
 * CallService, once per instance. componentManager separately builds a ServiceComponentManager on
 * first request.
 */
package com.melvelor.call;

import android.app.Service;

import com.melvelor.App;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseCallService extends Service implements GeneratedComponentManager<Object> {
    /**
     * Volatile so the double-checked lock in componentManager publishes a fully built manager to
     * other threads, while the lock ensures only one is created.
     */
    private volatile ServiceComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injectionDone = false;

    @Override
    public final Object generatedComponent() {
        return App.Companion.getComponent();
    }

    public final ServiceComponentManager componentManager() {
        if (this.componentManager == null) {
            Object lock = this.componentLock;
            synchronized (lock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    protected ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    protected void inject() {
        if (!this.injectionDone) {
            this.injectionDone = true;
            ((CallServiceComponent) this.generatedComponent())
                    .injectCallService(UnsafeCasts.<CallService>unsafeCast(this));
        }
    }

    @Override
    public void onCreate() {
        this.inject();
        super.onCreate();
    }
}
