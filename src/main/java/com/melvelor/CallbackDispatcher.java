/*
 * Collects listeners and later delivers one outcome, either a result or an Error, to each of them
 * once, leaving the list empty afterwards. Null listeners are ignored. Subclasses decide how a
 * single listener is invoked through executeItem and failItem.
 */
package com.melvelor;

import java.util.ArrayList;

public abstract class CallbackDispatcher {
    private final ArrayList<Object> listeners = new ArrayList<>();

    abstract public void executeItem(Object listener, Object result);
    abstract public void failItem(Object listener, Error error);

    public void add(Object listener) {
        if( listener == null ) {
            return;
        }
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void execute(Object result) {
        synchronized (listeners) {
            // The loop runs until the list stays empty, so listeners added during a callback on
            // this thread also receive the same outcome, because the lock is reentrant. Each batch
            // is copied and cleared before it is notified.
            while (listeners.size() > 0) {
                ArrayList<Object> current = new ArrayList<>(listeners);
                listeners.clear();
                for (Object hook : current) {
                    executeItem(hook, result);
                }
                current.clear();
            }
        }
    }

    public void fail(Error error) {
        synchronized (listeners) {
            while (listeners.size() > 0) {
                ArrayList<Object> current = new ArrayList<>(listeners);
                listeners.clear();
                for (Object hook : current) {
                    failItem(hook, error);
                }
                current.clear();
            }
        }
    }

}
