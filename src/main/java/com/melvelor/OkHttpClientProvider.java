/*
 * Builds the OkHttpClient through AppModule.provideOkHttpClient with the given NetworkInterceptors
 * and returns it, or throws NullPointerException if the module returns null.
 */
package com.melvelor;

import com.melvelor.network.NetworkInterceptors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public abstract class OkHttpClientProvider implements Factory {
    public static OkHttpClient provideOkHttpClient(AppModule appModule, NetworkInterceptors networkInterceptors) {
        return Preconditions.checkNotNullFromProvides(appModule.provideOkHttpClient(networkInterceptors));
    }
}
