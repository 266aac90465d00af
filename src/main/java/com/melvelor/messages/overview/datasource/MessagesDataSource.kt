/*
 * Fetches one folder page and flattens the response into the screen's MessagesState. The folderUrl
 * function picks the folder, so one class serves both the inbox and the archive. Errors propagate
 * to the caller, which the folder view model turns into a failed state.
 */
package com.melvelor.messages.overview.datasource

import com.melvelor.data.PrinoZa
import com.melvelor.data.User
import com.melvelor.messages.overview.datasource.response.v3.InboxResponse
import com.melvelor.messages.overview.datasource.response.v3.PendingRequestsResponse
import com.melvelor.network.CoroutineNetworkHelper
import com.melvelor.v2.V2

/** Loads an inbox folder (the inbox or the archive) and sends its folder actions. */
class MessagesDataSource(
    private val networkHelper: CoroutineNetworkHelper,
    private val folderUrl: (V2.Links) -> String,
) {
    /** [archivedCount]: how many conversations the archive holds, when the folder's answer tells. */
    data class MessagesState(
        val messages: InboxMessages = InboxMessages(),
        val failed: Boolean = false,
        val archivedCount: Int? = null,
        val showNewGroupButton: Boolean = false,
        val matches: List<User> = emptyList(),
        val matchesUrl: String? = null,
        val pendingRequests: PendingRequestsResponse? = null,
        val dialog: PrinoZa? = null,
    )

    /**
     * Rebuilds the folder's url from the current links on each call, wraps every item as an
     * InboxItem and copies the other fields over unchanged; only the first page is read, and next
     * is carried along unused here.
     */
    suspend fun load(): MessagesState {
        val response = networkHelper.get(folderUrl(networkHelper.getLinks()), InboxResponse::class)
        return MessagesState(
            InboxMessages(response.items.map(InboxMessages::InboxItem), response.next),
            archivedCount = response.archivedCount,
            showNewGroupButton = response.showNewGroupButton,
            matches = response.matches,
            matchesUrl = response.matchesUrl,
            pendingRequests = response.pendingRequests,
            dialog = response.dialog,
        )
    }

    /** Sends a folder action (archive, unarchive, delete) whose url the item carries. */
    suspend fun perform(actionUrl: String) = networkHelper.request(actionUrl)
}
