/*
 * Hands Dagger a MatchesDataSource that AppModule builds from the V2Loader, RxNetworkHelper and
 * SessionManager passed in.
 */
package com.melvelor;

import com.melvelor.messages.overview.datasource.MatchesDataSource;
import com.melvelor.network.RxNetworkHelper;
import com.melvelor.sessionstate.SessionManager;
import com.melvelor.v2.V2Loader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class MatchesDataSourceProvider implements Factory<MatchesDataSource> {
    public static MatchesDataSource provideMatchesDataSource(AppModule instance,
                                                             V2Loader v2Loader, RxNetworkHelper rxNetworkHelper, SessionManager sessionManager) {
        // The three dependencies are forwarded unchanged and in the same order; a null from the
        // module makes checkNotNullFromProvides throw instead of returning.
        return Preconditions.checkNotNullFromProvides(instance.provideMatchesDataSource(v2Loader, rxNetworkHelper, sessionManager));
    }
}
