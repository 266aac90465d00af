/*
 * Turns inbox state into the ordered rows an adapter shows: matches, pending requests, a header,
 * the archived button, one row per message, then any dialog.
 */
package com.melvelor.messages

import com.melvelor.data.PrinoZa
import com.melvelor.data.lists.UserList
import com.melvelor.messages.overview.GetArchivedMessagesCount.ArchivedMessages
import com.melvelor.messages.overview.datasource.InboxMessages
import com.melvelor.messages.overview.pendingrequests.PendingRequestsViewModel.PendingRequestsState

private data class AdapterState(
	val messages: List<InboxMessages.InboxItem> = emptyList(),
	val hideHeader: Boolean = false,
	val matches: UserList = UserList(),
	val pendingRequestsState: PendingRequestsState? = null,
	val archivedMessages: ArchivedMessages = ArchivedMessages.unavailable,
	val messageItemCount: Int? = null,
	val showNewGroupButton: Boolean = false,
	val dialog: PrinoZa? = null
) {
	val adapterItems = run {
		val hasMatches = !matches.items.isNullOrEmpty()
		buildList {
			if (hasMatches) add(AdapterItem.MatchesList(matches))
			pendingRequestsState?.let {
				add(
					AdapterItem.RequestsList(pendingRequestsState)
				)
			}
			// The header is left out when hidden, or when there are no messages, archived
			// messages, matches or pending requests.
			if (!hideHeader && (messages.isNotEmpty() || archivedMessages.hasArchivedMessages || hasMatches || pendingRequestsState != null)) {
				add(AdapterItem.Header(messageItemCount, showNewGroupButton))
			}
			// The button appears whenever the archive count is available, even when nothing is
			// archived.
			if (archivedMessages != ArchivedMessages.unavailable) {
				add(
					AdapterItem.ArchivedButton(archivedMessages)
				)
			}
			addAll(messages.map { AdapterItem.Message(it) })
			dialog?.let {
				add(
					AdapterItem.Dialog(it)
				)
			}
		}
	}
}
