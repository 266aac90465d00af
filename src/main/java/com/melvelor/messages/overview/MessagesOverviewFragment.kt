/*
 * Binds the inbox folder to the shared overview screen and adds swipe actions and a reload on
 * realtime events while the screen is resumed; headerItems decides which blocks sit above the
 * conversation rows.
 */
package com.melvelor.messages.overview

import com.melvelor.messages.AdapterItem
import com.melvelor.messages.overview.datasource.MessagesDataSource.MessagesState
import com.melvelor.messages.overview.mqtt.MessagesOverviewPushinatorListener
import com.melvelor.screenshot.AppSection
import com.melvelor.viewmodel.melvelorFragmentViewModel

/**
 * Home's inbox tab: the inbox folder's conversations under a header, with the button to the archive
 * while the API counts archived ones; rows swipe to be archived or deleted.
 */
class MessagesOverviewFragment : HiltMessagesOverviewFragment() {

    override val viewModel: MessagesFolderViewModel by melvelorFragmentViewModel()

    lateinit var pushinatorListener: MessagesOverviewPushinatorListener

    override val isSwipeEnabled: Boolean
        get() = true

    override fun getAppSection(): AppSection = AppSection.Inbox

    override fun getScreenName(): String = "messages"

    /** While the inbox is in front, a message that arrives loads it again. */
    override fun onResume() {
        super.onResume()
        // Every message event reloads the whole folder; the event's conversation id is not used.
        pushinatorListener.subscribe { viewModel.load() }
    }

    override fun onPause() {
        // Unsubscribing before super.onPause means no reload starts once the screen leaves the
        // front.
        pushinatorListener.unsubscribe()
        super.onPause()
    }

    /** The matches, the latest chat request, the header and the archive's button, in this order. */
    override fun headerItems(state: MessagesState): List<AdapterItem> = listOfNotNull(
        AdapterItem.MatchesList(state.matches).takeIf { state.matches.isNotEmpty() },
        state.pendingRequests?.let { AdapterItem.RequestsList(it.count, it, viewModel.answering.value) },
        AdapterItem.Header(state.messages.items?.size, state.showNewGroupButton).takeIf {
            // The header appears whenever anything is listed; an empty inbox with no matches, no
            // pending request and no new-group button shows none.
            !state.messages.items.isNullOrEmpty() || state.showNewGroupButton || state.matches.isNotEmpty() || state.pendingRequests != null
        },
        state.archivedCount?.let { AdapterItem.ArchivedButton(it) },
    )
}
