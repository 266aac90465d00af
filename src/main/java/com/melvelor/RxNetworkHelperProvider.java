/*
 * Returns the RxNetworkHelper that AppModule builds from a NetworkApi, the type NetworkApiProvider
 * returns, and a ResizePicture. checkNotNullFromProvides throws NullPointerException on a null
 * result.
 */
package com.melvelor;

import com.melvelor.network.NetworkApi;
import com.melvelor.network.RxNetworkHelper;
import com.melvelor.upload.ResizePicture;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class RxNetworkHelperProvider implements Factory {
    public static RxNetworkHelper provideRxNetworkHelper(AppModule appModule, NetworkApi networkApi, ResizePicture resizePicture) {
        return Preconditions.checkNotNullFromProvides(appModule.provideRxNetworkHelper(networkApi, resizePicture));
    }
}
