/*
 * Describes the conversation screen's states: loading; loaded, with the start params, the header
 * tabs, the selected tab and the API response; and reloading, which keeps the selected tab while
 * new data comes. The tabs form a sealed tree, since a navigation tab holds further tabs. Each tab
 * has an id and a caption, and the links and photos tabs also carry the url their content loads
 * from.
 */
package com.melvelor.messages.conversation.ui.main

import com.melvelor.messages.ConversationStartParams
import com.melvelor.messages.conversation.api.ConversationResponse

/** What the conversation screen shows: its header tabs, once the conversation is loaded. */
sealed class ConversationState {
    data object Loading : ConversationState()

    data class Loaded(
        val startParams: ConversationStartParams,
        val tabs: List<ConversationTab>,
        val selectedTab: ConversationTab,
        val response: ConversationResponse,
    ) : ConversationState()

    /** Loading again while [selectedTab] stays shown. */
    data class Reloading(val selectedTab: ConversationTab) : ConversationState()

    /** A tab of a conversation's header, labelled [caption]. */
    sealed class ConversationTab {
        /**
         * Together with caption, the only fields every tab shares; tabs compare by data-class
         * value, which the activity relies on to skip a tab that has not changed.
         */
        abstract val id: String
        abstract val caption: String

        /** A tab grouping further tabs, shown as a row below it when it is selected. */
        data class NavigationTab(
            override val id: String,
            override val caption: String,
            val items: List<ConversationTab>,
        ) : ConversationTab()

        /**
         * Carries no url: the activity loads the chat from the start params' url.
         */
        data class ChatTab(
            override val id: String,
            override val caption: String,
        ) : ConversationTab()

        /** A community's own zapping deck, of its members. */
        data class ZappingTab(
            override val id: String,
            override val caption: String,
        ) : ConversationTab()

        /** The links sent in the conversation at [url]. */
        data class LinksTab(
            override val id: String,
            override val caption: String,
            val url: String,
        ) : ConversationTab()

        /** The pictures sent in the conversation at [url]. */
        data class PhotosTab(
            override val id: String,
            override val caption: String,
            val url: String,
        ) : ConversationTab()

        /** A kind of tab this app does not know; it is filtered out. */
        data class UnknownTab(
            override val id: String,
            override val caption: String,
        ) : ConversationTab()
    }
}
