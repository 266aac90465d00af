/*
 * Maps a loaded conversation to what its header shows: a private conversation gets the partner's
 * user, and every other kind gets a group-style header with an id and a title. All of them carry
 * the conversation's folder-action links.
 */
package com.melvelor.messages.conversation.ui.header

import com.melvelor.data.User
import com.melvelor.messages.conversation.model.Conversation
import com.melvelor.messages.conversation.model.displayTitle
import com.melvelor.messages.overview.datasource.response.v3.InboxItemResponse.LinksResponse.FolderActionsLinksResponse

/** The top of a conversation: whom it is with, and the folder actions the API allows on it. */
sealed class ConversationHeaderState {
    abstract val folderActions: FolderActionsLinksResponse

    data class PartnerConversationHeader(val user: User, override val folderActions: FolderActionsLinksResponse) : ConversationHeaderState()

    data class GroupConversationHeader(val groupId: String, val title: String, override val folderActions: FolderActionsLinksResponse) : ConversationHeaderState()
}

/**
 * The when has no else, so a new conversation kind fails to compile until it gets a header here; a
 * group uses its own title, and bot and AI chats use their displayTitle.
 */
fun Conversation.toHeaderState(): ConversationHeaderState = when (this) {
    is Conversation.PrivateConversation -> ConversationHeaderState.PartnerConversationHeader(user, links.folderActions)
    is Conversation.GroupConversation -> ConversationHeaderState.GroupConversationHeader(id, title, links.folderActions)
    // A chat with the bot or an AI user has a title and the folder actions, as a group's header does.
    is Conversation.ChatBotConversation, is Conversation.AiUserConversation ->
        ConversationHeaderState.GroupConversationHeader(id, displayTitle, links.folderActions)
}
