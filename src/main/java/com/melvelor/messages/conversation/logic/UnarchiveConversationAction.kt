/*
 * Unarchives the conversation by requesting the unarchive URL from the header state's folder
 * actions, with the referrer appended. If that URL is missing, it throws IllegalStateException
 * before any request is made.
 */
package com.melvelor.messages.conversation.logic

import com.melvelor.data.referrer.tracking.Referrer
import com.melvelor.data.referrer.tracking.appendReferrer
import com.melvelor.messages.conversation.ui.header.ConversationHeaderState
import com.melvelor.network.CoroutineNetworkHelper
import javax.inject.Inject

class UnarchiveConversationAction @Inject constructor(
    private val coroutineNetworkHelper: CoroutineNetworkHelper
) {
    suspend fun unarchive(
        conversationHeaderState: ConversationHeaderState,
        referrer: Referrer
    ) {
        val unarchiveUrl = conversationHeaderState.folderActions.unarchive
            ?: throw IllegalStateException("Url not available")

        val actionWithReferrer = appendReferrer(referrer, unarchiveUrl)
        coroutineNetworkHelper.request(actionWithReferrer)
    }
}
