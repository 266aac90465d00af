package com.melvelor;

import com.melvelor.uri.ChatUriHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ChatUriHandlerProvider implements Factory {
    /**
     * Needs only the module; its handler goes through Preconditions.checkNotNullFromProvides.
     */
    public static ChatUriHandler provideChatUriHandler(AppModule appModule) {
        return Preconditions.checkNotNullFromProvides(appModule.provideChatUriHandler());
    }
}
