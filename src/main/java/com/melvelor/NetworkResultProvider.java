/*
 * Despite the name, returns a CallRepository that AppModule.provideCallRepository builds from the
 * network helper. checkNotNullFromProvides throws NullPointerException on null.
 */
package com.melvelor;

import calls.CallRepository;

import com.melvelor.network.RxNetworkHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class NetworkResultProvider implements Factory {
    public static CallRepository provideNetworkResult(AppModule appModule, RxNetworkHelper rxNetworkHelper) {
        return Preconditions.checkNotNullFromProvides(appModule.provideCallRepository(rxNetworkHelper));
    }
}
