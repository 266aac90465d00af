/*
 * Provides a SupportProvider by passing the SDK manager to the module's provideSupportProvider and
 * throwing if that returns null.
 */
package com.melvelor.di;

import com.melvelor.zendesk.sdk.ZendeskSdkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import support.SupportProvider;

public abstract class ZendeskSdkModule implements Factory {
    public static SupportProvider provideZendeskSdk(ZendeskModule zendeskModule, ZendeskSdkManager zendeskSdkManager) {
        return Preconditions.checkNotNullFromProvides(zendeskModule.provideSupportProvider(zendeskSdkManager));
    }
}
