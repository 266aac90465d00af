/*
 * Serializable shapes of the folder endpoint's JSON: a page of conversations, each with its links,
 * plus the optional extras the inbox adds. Fields with defaults may be absent from the JSON; the
 * others must be present or decoding fails.
 */
package com.melvelor.messages.overview.datasource.response.v3

import com.melvelor.data.PrinoZa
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
    /** A label shown beside the title. */
    val badge: String? = null,
    val links: LinksResponse,
) {
    /**
     * An item without folderActions gets all-null links, so it offers none of archive, unarchive
     * or delete.
     */
    @Serializable
    data class LinksResponse(val conversation: String, val folderActions: FolderActionsLinksResponse = FolderActionsLinksResponse()) {
        /**
         * A null link makes the folder view model skip that action without touching the list.
         */
        @Serializable
        data class FolderActionsLinksResponse(val archive: String? = null, val unarchive: String? = null, val delete: String? = null)
    }
}

/**
 * A page of an inbox folder; the inbox tells how many conversations are archived, and may add the
 * user's matches (with the link to the list of all), the chat requests waiting for an answer, and
 * a dialog card.
 */
@Serializable
data class InboxResponse(
    val items: List<InboxItemResponse>,
    val next: String? = null,
    val archivedCount: Int? = null,
    val showNewGroupButton: Boolean = false,
    val matches: List<User> = emptyList(),
    val matchesUrl: String? = null,
    val pendingRequests: PendingRequestsResponse? = null,
    val dialog: PrinoZa? = null,
)

/** How many chat requests wait for an answer, and the latest of them. */
@Serializable
data class PendingRequestsResponse(val count: Int, val latest: PendingRequestResponse)

/** A chat request: who wrote, their first message, and the links to open, accept or decline it. */
@Serializable
data class PendingRequestResponse(val id: String, val user: User, val message: String, val badge: String? = null, val links: Links) {
    /**
     * Accept and decline are both required, so the answering code can always pick one.
     */
    @Serializable
    data class Links(val conversation: String, val accept: String, val decline: String)
}
