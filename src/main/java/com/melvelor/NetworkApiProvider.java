/*
 * Returns the NetworkApi that AppModule.provideNetworkHelper builds from the Context. A null
 * result there throws NullPointerException.
 */
package com.melvelor;

import android.content.Context;

import com.melvelor.network.NetworkApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class NetworkApiProvider implements Factory {
    public static NetworkApi provideNetworkApi(AppModule appModule, Context context) {
        return Preconditions.checkNotNullFromProvides(appModule.provideNetworkHelper(context));
    }
}
