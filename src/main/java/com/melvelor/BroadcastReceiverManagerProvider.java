/*
 * Takes the concrete BroadcastReceiverManagerImpl and returns what
 * AppModule.provideBroadcastReceiverManager makes of it, typed as the BroadcastReceiverManager
 * interface. Fails with NullPointerException when the module returns null.
 */
package com.melvelor;

import app.broadcast.BroadcastReceiverManagerImpl;

import com.melvelor.broadcast.BroadcastReceiverManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class BroadcastReceiverManagerProvider implements Factory {
    public static BroadcastReceiverManager provideBroadcastReceiverManager(AppModule appModule, BroadcastReceiverManagerImpl broadcastReceiverManagerImpl) {
        return Preconditions.checkNotNullFromProvides(appModule.provideBroadcastReceiverManager(broadcastReceiverManagerImpl));
    }
}
