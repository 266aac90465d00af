/*
 * Hands Dagger a HideAccountApi that AppModule builds from a V2Loader, a MeLoader and an
 * RxNetworkHelper, passed on unchanged and in that order.
 */
package com.melvelor;

import com.melvelor.me.MeLoader;
import com.melvelor.network.RxNetworkHelper;
import com.melvelor.settings.hide.api.HideAccountApi;
import com.melvelor.v2.V2Loader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class HideAccountApiProvider implements Factory<HideAccountApi> {
    public static HideAccountApi provideHideAccountApi(AppModule instance,
                                                       V2Loader v2Loader, MeLoader meLoader, RxNetworkHelper rxNetworkHelper) {
        // checkNotNullFromProvides throws when the module returns null, so this method never
        // returns null.
        return Preconditions.checkNotNullFromProvides(instance.provideHideAccountApi(v2Loader, meLoader, rxNetworkHelper));
    }
}
