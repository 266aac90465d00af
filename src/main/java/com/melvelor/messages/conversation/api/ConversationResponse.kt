package com.melvelor.messages.conversation.api

import com.melvelor.data.User
import com.melvelor.messages.conversation.model.Conversation
import com.melvelor.messages.conversation.model.Message
import kotlinx.serialization.Serializable

/** A conversation as the API sends it: a group has a title, a private one the partner. */
@Serializable
data class ConversationResponse(
    val id: String,
    val title: String? = null,
    val user: User? = null,
    val isGroup: Boolean = false,
    val messages: List<Message> = emptyList(),
    val olderMessages: String? = null,
    val links: Conversation.Links,
) {
    fun toConversation(): Conversation =
        if (isGroup || user == null) Conversation.GroupConversation(id, links, messages, olderMessages, title.orEmpty())
        else Conversation.PrivateConversation(id, links, messages, olderMessages, user)
}

/** A page of older messages, oldest first. */
@Serializable
data class MessagesPageResponse(val messages: List<Message>, val olderMessages: String? = null)
