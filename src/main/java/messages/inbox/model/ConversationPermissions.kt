/*
 * Derives which folder actions a conversation allows from the action links in an inbox item
 * response.
 */
package messages.inbox.model

import com.melvelor.messages.overview.datasource.response.v3.InboxItemResponse

data class ConversationPermissions(
    val canBeDeleted: Boolean,
    val canBeArchived: Boolean,
    val canBeUnarchived: Boolean,
) {
    /**
     * A null, empty or blank link means that action is not allowed.
     */
    constructor(response: InboxItemResponse.LinksResponse.FolderActionsLinksResponse) : this(
        canBeDeleted = !response.delete.isNullOrBlank(),
        canBeArchived = !response.archive.isNullOrBlank(),
        canBeUnarchived = !response.unarchive.isNullOrBlank(),
    )
}
