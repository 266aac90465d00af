/*
 * Runs one GET on the given dispatcher, maps the answer through toConversation, and folds the
 * outcome into a ConversationLoadingState.
 */
package com.melvelor.messages.conversation.api.groups

import com.melvelor.data.referrer.tracking.Referrer
import com.melvelor.me.GetCurrentUser
import com.melvelor.messages.conversation.api.ConversationLoadingState
import com.melvelor.messages.conversation.api.ConversationResponse
import com.melvelor.network.CoroutineNetworkHelper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/** Loads the conversation at [url]; a failure is a state, not an exception. */
class ConversationV3Api(
    private val networkHelper: CoroutineNetworkHelper,
    private val url: String,
    @Suppress("unused") getCurrentUser: GetCurrentUser,
    @Suppress("unused") referrer: Referrer,
    private val ioDispatcher: CoroutineDispatcher,
) {
    suspend fun load(): ConversationLoadingState = withContext(ioDispatcher) {
        try {
            val conversation = networkHelper.get(url, ConversationResponse::class).toConversation()
            // A conversation with no messages is still returned, as Empty rather than Loaded.
            if (conversation.messages.isEmpty()) ConversationLoadingState.Empty(conversation) else ConversationLoadingState.Loaded(conversation)
        } catch (e: Exception) {
            ConversationLoadingState.Error(e)
        }
    }
}
