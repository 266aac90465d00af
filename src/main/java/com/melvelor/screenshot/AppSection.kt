/*
 * A closed set of app areas; because the class is sealed, a when over it can be exhaustive.
 * Sections that depend on a user or a tab carry it as data, and the rest are singletons. Other
 * takes a free-form id for screens outside the set.
 */
package com.melvelor.screenshot

import com.melvelor.messages.conversation.ui.main.ConversationState.ConversationTab

/** The part of the app a screen belongs to, as screenshot reports and Home's tabs name it. */
sealed class AppSection {
    /** The zapping deck, showing the user [userId] on top when there is one. */
    data class Zapping(val userId: Long? = null) : AppSection()

    data object Communities : AppSection()

    data object UserList : AppSection()

    data object Inbox : AppSection()

    data object ProfileTab : AppSection()

    data class Profile(val userId: Long) : AppSection()

    data class Gallery(val userId: Long) : AppSection()

    /** A community's conversation, on the tab [communityTab] when one is selected. */
    data class Community(val communityTab: ConversationTab?) : AppSection()

    data object Conversation : AppSection()

    /** Any screen without a section of its own, named by [id]. */
    data class Other(val id: String) : AppSection()
}
