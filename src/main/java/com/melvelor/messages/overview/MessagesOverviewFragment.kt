package com.melvelor.messages.overview

import com.melvelor.messages.AdapterItem
import com.melvelor.messages.overview.datasource.MessagesDataSource
import com.melvelor.messages.overview.datasource.MessagesDataSource.MessagesState
import com.melvelor.screenshot.AppSection

/** Home's inbox tab: the conversations of the inbox folder under a header. */
class MessagesOverviewFragment : HiltMessagesOverviewFragment() {

    override lateinit var dataSource: MessagesDataSource
    override lateinit var stateHolder: InboxStateHolder

    override fun getAppSection(): AppSection = AppSection.Inbox

    override fun getScreenName(): String = "messages"

    override fun headerItems(state: MessagesState): List<AdapterItem> =
        listOfNotNull(AdapterItem.Header(state.messages.items?.size, false).takeIf { !state.messages.items.isNullOrEmpty() })
}
