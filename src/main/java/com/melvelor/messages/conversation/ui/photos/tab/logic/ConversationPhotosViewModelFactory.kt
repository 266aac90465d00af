/*
 * Injected factory that builds a photos tab view model for a conversation. It looks up the
 * conversation provider from a cache using the same url and referrer it passes on.
 */
package com.melvelor.messages.conversation.ui.photos.tab.logic

import com.melvelor.data.referrer.tracking.Referrer
import app.messages.conversation.ConversationProviderCache
import javax.inject.Inject

class ConversationPhotosViewModelFactory @Inject constructor(
    private val conversationProviderFactory: ConversationProviderCache
) {
    /**
     * A provider is requested from the cache on every create call, keyed by url and referrer.
     */
    fun create(url: String, referrer: Referrer): ConversationPhotosViewModel {
        return ConversationPhotosViewModel(
            conversationUrl = url,
            referrer = referrer,
            conversationProvider = conversationProviderFactory.getProvider(url, referrer)
        )
    }
}
