package com.melvelor.messages.conversation.model

import com.melvelor.data.User
import com.melvelor.messages.overview.datasource.response.v3.InboxItemResponse.LinksResponse.FolderActionsLinksResponse
import kotlinx.serialization.Serializable

/** A conversation with the messages loaded so far, oldest first. */
sealed class Conversation {
    abstract val id: String
    abstract val links: Links
    abstract val messages: List<Message>

    /** The url of the page of messages before the oldest loaded one; null once all are loaded. */
    abstract val olderMessages: String?

    val hasOlderMessages: Boolean get() = olderMessages != null

    abstract fun withMessages(messages: List<Message>, olderMessages: String?): Conversation

    data class PrivateConversation(
        override val id: String,
        override val links: Links,
        override val messages: List<Message>,
        override val olderMessages: String?,
        val user: User,
    ) : Conversation() {
        override fun withMessages(messages: List<Message>, olderMessages: String?) = copy(messages = messages, olderMessages = olderMessages)
    }

    data class GroupConversation(
        override val id: String,
        override val links: Links,
        override val messages: List<Message>,
        override val olderMessages: String?,
        val title: String,
        /** Whether the signed-in user manages the group's participants. */
        val canManageUsers: Boolean = false,
    ) : Conversation() {
        override fun withMessages(messages: List<Message>, olderMessages: String?) = copy(messages = messages, olderMessages = olderMessages)
    }

    @Serializable
    data class Links(
        val self: String,
        val send: String,
        val typing: String? = null,
        val folderActions: FolderActionsLinksResponse = FolderActionsLinksResponse(),
    )
}
