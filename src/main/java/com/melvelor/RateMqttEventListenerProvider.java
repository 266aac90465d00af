/*
 * Builds the RateMqttEventListener through AppModule from the Pushinator, the V2Loader and the
 * network helper; the Pushinator is the same type that PushinatorProvider returns. Throws
 * NullPointerException if the module returns null.
 */
package com.melvelor;

import com.melvelor.mqtt.parser.Pushinator;
import com.melvelor.network.RxNetworkHelper;
import com.melvelor.ratingdialog.RateMqttEventListener;
import com.melvelor.v2.V2Loader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class RateMqttEventListenerProvider implements Factory {
    public static RateMqttEventListener provideRateMqttEventListener(AppModule appModule, Pushinator pushinator, V2Loader v2Loader, RxNetworkHelper rxNetworkHelper) {
        return Preconditions.checkNotNullFromProvides(appModule.provideRateMqttEventListener(pushinator, v2Loader, rxNetworkHelper));
    }
}
