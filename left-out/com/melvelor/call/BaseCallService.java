package com.melvelor.call;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import t4.c_2;
import t4.e_2;

public abstract class BaseCallService extends Service implements c_2 {
    /**
     * volatile so a thread that skips the lock still sees a fully built manager.
     */
    private volatile ServiceComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injectionDone = false;

    @Override
    public final Object a() {
        return this.componentManager().generatedComponent();
    }

    /**
     * The second null test inside the lock stops two threads from each creating a manager.
     */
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
            ((CallServiceComponent) this.a())
                    .injectCallService((CallService) e_2.a(this));
        }
    }

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate, so injected fields are set before any creation
        // logic that follows.
        this.inject();
        super.onCreate();
    }
}
