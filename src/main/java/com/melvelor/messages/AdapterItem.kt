package com.melvelor.messages

import com.melvelor.data.PrinoZa
import com.melvelor.data.User
import com.melvelor.messages.overview.datasource.InboxMessages

/** A row of the inbox list. */
sealed class AdapterItem {
    data class MatchesList(val matches: List<User>) : AdapterItem()

    data class RequestsList(val count: Int) : AdapterItem()

    data class Header(val messageItemCount: Int?, val showNewGroupButton: Boolean) : AdapterItem()

    data class ArchivedButton(val archivedCount: Int) : AdapterItem()

    data class Dialog(val dialog: PrinoZa) : AdapterItem()

    data class Message(val item: InboxMessages.InboxItem) : AdapterItem()
}
