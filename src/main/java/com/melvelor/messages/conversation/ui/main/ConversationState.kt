package com.melvelor.messages.conversation.ui.main

/** What the conversation screen shows; so far the app holds only its header tabs. */
sealed class ConversationState {
    /** A tab of a conversation's header, labelled [caption]. */
    sealed class ConversationTab {
        abstract val id: String
        abstract val caption: String

        /** A tab grouping further tabs, shown as a row below it when it is selected. */
        data class NavigationTab(
            override val id: String,
            override val caption: String,
            val items: List<ConversationTab>,
        ) : ConversationTab()

        data class ChatTab(
            override val id: String,
            override val caption: String,
        ) : ConversationTab()

        /** A community's own zapping deck, of its members. */
        data class ZappingTab(
            override val id: String,
            override val caption: String,
        ) : ConversationTab()
    }
}
