/*
 * Lets AppModule pick the EmojiDataSource, given the LocalJsonEmojiDataSource implementation, and
 * returns it typed as the EmojiDataSource interface. A null from the module throws
 * NullPointerException.
 */
package com.melvelor;

import com.melvelor.emoji.data.EmojiDataSource;
import com.melvelor.emoji.data.LocalJsonEmojiDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class EmojiDataSourceProvider implements Factory {
    public static EmojiDataSource provideEmojiDataSource(AppModule appModule, LocalJsonEmojiDataSource localJsonEmojiDataSource) {
        return Preconditions.checkNotNullFromProvides(appModule.provideEmojiDataSource(localJsonEmojiDataSource));
    }
}
