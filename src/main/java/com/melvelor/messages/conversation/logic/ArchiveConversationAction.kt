/*
 * Archives the conversation by requesting the archive URL from the header state's folder actions,
 * with the referrer appended. If that URL is missing, it throws IllegalStateException before any
 * request is made.
 */
package com.melvelor.messages.conversation.logic

import com.melvelor.data.referrer.tracking.Referrer
import com.melvelor.data.referrer.tracking.appendReferrer
import com.melvelor.messages.conversation.ui.header.ConversationHeaderState
import com.melvelor.network.CoroutineNetworkHelper
import javax.inject.Inject

class ArchiveConversationAction @Inject constructor(
    private val coroutineNetworkHelper: CoroutineNetworkHelper
) {
    suspend fun archive(
        conversationHeaderState: ConversationHeaderState,
        referrer: Referrer
    ) {
        val archiveUrl = conversationHeaderState.folderActions.archive
            ?: throw IllegalStateException("Url not available")

        val actionWithReferrer = appendReferrer(referrer, archiveUrl)
        coroutineNetworkHelper.request(actionWithReferrer)
    }
}
