/*
 * Supplies a CallApi that AppModule.provideCallApi builds from the V2Loader, the network helper
 * and the JSON helper, passed in that order. A null from the module throws NullPointerException
 * through checkNotNullFromProvides.
 */
package com.melvelor;

import com.melvelor.call.CallApi;
import com.melvelor.data.serialization.MelvelorJson;
import com.melvelor.network.RxNetworkHelper;
import com.melvelor.v2.V2Loader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class CallApiProvider implements Factory {
    public static CallApi provideCallApi(AppModule appModule, V2Loader v2Loader, RxNetworkHelper rxNetworkHelper, MelvelorJson melvelorJson) {
        return Preconditions.checkNotNullFromProvides(appModule.provideCallApi(v2Loader, rxNetworkHelper, melvelorJson));
    }
}
