package com.melvelor;

import com.melvelor.network.RxNetworkHelper;
import com.melvelor.pushmessages.PushMessageApi;
import com.melvelor.v2.V2Loader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PushMessageApiProvider implements Factory {
    /**
     * Built from the loader and the network helper; the result passes through Preconditions.checkNotNullFromProvides.
     */
    public static PushMessageApi providePushMessageApi(AppModule appModule, V2Loader v2Loader, RxNetworkHelper rxNetworkHelper) {
        return Preconditions.checkNotNullFromProvides(appModule.providePushMessageApi(v2Loader, rxNetworkHelper));
    }
}
