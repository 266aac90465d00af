/*
 * Deletes the conversation by requesting the delete URL from the header state's folder actions,
 * with the referrer appended. If that URL is missing, it throws IllegalStateException before any
 * request is made.
 */
package com.melvelor.messages.conversation.logic

import com.melvelor.data.referrer.tracking.Referrer
import com.melvelor.data.referrer.tracking.appendReferrer
import com.melvelor.messages.conversation.ui.header.ConversationHeaderState
import com.melvelor.network.CoroutineNetworkHelper
import javax.inject.Inject

class DeleteConversationAction @Inject constructor(
    private val coroutineNetworkHelper: CoroutineNetworkHelper
) {
    suspend fun delete(
        conversationHeaderState: ConversationHeaderState,
        referrer: Referrer
    ) {
        val deleteUrl = conversationHeaderState.folderActions.delete
            ?: throw IllegalStateException("Url not available")

        val actionWithReferrer = appendReferrer(referrer, deleteUrl)
        coroutineNetworkHelper.request(actionWithReferrer)
    }
}
