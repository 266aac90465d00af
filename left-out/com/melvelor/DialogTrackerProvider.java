/*
 * Builds a DialogTracker by passing the network helper, the JSON helper and the Scheduler to
 * AppModule.provideDialogTracker. Preconditions.checkNotNullFromProvides throws
 * NullPointerException if the module returns null; otherwise the result is cast and returned.
 */
package com.melvelor;

import com.melvelor.analytics.DialogTracker;
import com.melvelor.data.serialization.MelvelorJson;
import com.melvelor.network.RxNetworkHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public abstract class DialogTrackerProvider implements Factory {
    public static DialogTracker provideDialogTracker(AppModule appModule, RxNetworkHelper rxNetworkHelper, MelvelorJson melvelorJson, Scheduler scheduler) {
        return (DialogTracker) Preconditions.checkNotNullFromProvides(appModule.provideDialogTracker(rxNetworkHelper, melvelorJson, scheduler));
    }
}
