/*
 * Wraps the API's conversations for the list and keeps the next page's link beside them.
 */
package com.melvelor.messages.overview.datasource

import com.melvelor.messages.overview.datasource.response.v3.InboxItemResponse
import messages.inbox.model.ConversationPermissions

/** The conversations of an inbox folder; null items until the first page came. */
data class InboxMessages(val items: List<InboxItem>? = null, val next: String? = null) {

    data class InboxItem(val response: InboxItemResponse) {
        val id: String get() = response.id
        val url: String get() = response.links.conversation
        /**
         * Built once per item from its folder-action links; equals ignores it and compares the
         * response alone.
         */
        val permissions = ConversationPermissions(response.links.folderActions)
    }
}
