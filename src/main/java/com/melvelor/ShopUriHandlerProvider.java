/*
 * Despite the name, returns the handler from the module's non-shop handler method, and throws
 * NullPointerException if it is null.
 */
package com.melvelor;

import com.melvelor.uri.ZendeskUriHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ShopUriHandlerProvider implements Factory {
    public static ZendeskUriHandler provideShopUriHandler(AppModule appModule) {
        return Preconditions.checkNotNullFromProvides(appModule.provideZendeskUriHandler());
    }
}
