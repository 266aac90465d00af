/*
 * A Dagger module of singleton Zendesk bindings. Support and Zendesk come from the SDK's INSTANCE
 * fields, SupportProvider is a ZendeskSupport that wraps the injected ZendeskSdkManager, and
 * ZendeskIdentifierLoader is built from the injected V2Loader and RxNetworkHelper. Because of
 * @Singleton, each one is created once per component that installs this module.
 */
package com.melvelor.di

import com.melvelor.network.RxNetworkHelper
import com.melvelor.v2.V2Loader
import com.melvelor.zendesk.ZendeskSupport
import com.melvelor.zendesk.api.ZendeskIdentifierLoader
import com.melvelor.zendesk.sdk.ZendeskSdkManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import support.SupportProvider
import zendesk.core.Zendesk
import zendesk.support.Support

@Module
class ZendeskModule {
    @Provides
    @Singleton
    fun provideSupport(): Support {
        return Support.INSTANCE
    }

    @Provides
    @Singleton
    fun provideSupportProvider(sdkManager: ZendeskSdkManager): SupportProvider {
        return ZendeskSupport(sdkManager)
    }

    @Provides
    @Singleton
    fun provideZendeskApiClient(v2Loader: V2Loader, rxNetworkHelper: RxNetworkHelper): ZendeskIdentifierLoader {
        return ZendeskIdentifierLoader(v2Loader, rxNetworkHelper)
    }

    @Provides
    @Singleton
    fun provideZendesk(): Zendesk {
        return Zendesk.INSTANCE
    }
}
