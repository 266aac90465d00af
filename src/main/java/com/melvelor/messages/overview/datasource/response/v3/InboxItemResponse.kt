package com.melvelor.messages.overview.datasource.response.v3

import com.melvelor.data.User
import kotlinx.serialization.Serializable

/** One conversation of an inbox folder as the API lists it. */
@Serializable
data class InboxItemResponse(
    val id: String,
    val title: String,
    val user: User? = null,
    val lastMessage: String? = null,
    val lastMessageAt: Long? = null,
    val unreadCount: Int = 0,
    val links: LinksResponse,
) {
    @Serializable
    data class LinksResponse(val conversation: String, val folderActions: FolderActionsLinksResponse = FolderActionsLinksResponse()) {
        @Serializable
        data class FolderActionsLinksResponse(val archive: String? = null, val unarchive: String? = null, val delete: String? = null)
    }
}

/** A page of an inbox folder; the inbox tells how many conversations are archived. */
@Serializable
data class InboxResponse(
    val items: List<InboxItemResponse>,
    val next: String? = null,
    val archivedCount: Int? = null,
    val showNewGroupButton: Boolean = false,
)
