/*
 * A sealed set of row types for the inbox list, each a data class, so two rows with the same
 * contents compare equal.
 */
package com.melvelor.messages

import com.melvelor.data.PrinoZa
import com.melvelor.data.User
import com.melvelor.messages.overview.datasource.InboxMessages
import com.melvelor.messages.overview.datasource.response.v3.PendingRequestsResponse

/** A row of the inbox list. */
sealed class AdapterItem {
    data class MatchesList(val matches: List<User>) : AdapterItem()

    /** [answering]: the request whose answer is on its way, and whether it accepts. */
    data class RequestsList(val count: Int, val requests: PendingRequestsResponse? = null, val answering: Pair<String, Boolean>? = null) : AdapterItem()

    /**
     * messageItemCount is nullable, and the header also carries whether the new group button is
     * shown.
     */
    data class Header(val messageItemCount: Int?, val showNewGroupButton: Boolean) : AdapterItem()

    data class ArchivedButton(val archivedCount: Int) : AdapterItem()

    data class Dialog(val dialog: PrinoZa) : AdapterItem()

    data class Message(val item: InboxMessages.InboxItem) : AdapterItem()
}
