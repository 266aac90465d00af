/*
 * Supplies a MissingDataUriHandler that AppModule builds from the given RxNetworkHelper.
 */
package com.melvelor;

import com.melvelor.network.RxNetworkHelper;
import com.melvelor.uri.MissingDataUriHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class MissingDataUriHandlerProvider implements Factory<MissingDataUriHandler> {
    public static MissingDataUriHandler provideMissingDataUriHandler(AppModule instance,
                                                                     RxNetworkHelper rxNetworkHelper) {
        // The helper is passed through unchanged; if the module returns null,
        // checkNotNullFromProvides throws instead.
        return Preconditions.checkNotNullFromProvides(instance.provideMissingDataUriHandler(rxNetworkHelper));
    }
}
