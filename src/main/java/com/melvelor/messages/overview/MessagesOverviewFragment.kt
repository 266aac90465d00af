package com.melvelor.messages.overview

import com.melvelor.messages.AdapterItem
import com.melvelor.messages.overview.datasource.MessagesDataSource.MessagesState
import com.melvelor.screenshot.AppSection
import com.melvelor.viewmodel.melvelorFragmentViewModel

/**
 * Home's inbox tab: the inbox folder's conversations under a header, with the button to the archive
 * while the API counts archived ones; rows swipe to be archived or deleted.
 */
class MessagesOverviewFragment : HiltMessagesOverviewFragment() {

    override val viewModel: MessagesFolderViewModel by melvelorFragmentViewModel()

    override val isSwipeEnabled: Boolean
        get() = true

    override fun getAppSection(): AppSection = AppSection.Inbox

    override fun getScreenName(): String = "messages"

    /** The matches, the latest chat request, the header and the archive's button, in this order. */
    override fun headerItems(state: MessagesState): List<AdapterItem> = listOfNotNull(
        AdapterItem.MatchesList(state.matches).takeIf { state.matches.isNotEmpty() },
        state.pendingRequests?.let { AdapterItem.RequestsList(it.count, it, viewModel.answering.value) },
        AdapterItem.Header(state.messages.items?.size, state.showNewGroupButton).takeIf {
            !state.messages.items.isNullOrEmpty() || state.showNewGroupButton || state.matches.isNotEmpty() || state.pendingRequests != null
        },
        state.archivedCount?.let { AdapterItem.ArchivedButton(it) },
    )
}
