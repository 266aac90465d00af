/*
 * A serializable answer for one conversation, turned into the app's models by toConversation and,
 * for the header, by TabResponse.toTab. The kind string is checked first, then isGroup and user,
 * so each answer maps to exactly one Conversation subtype. Tabs map recursively through navigation
 * items, and fields that a subtype has no place for are dropped in the mapping.
 */
package com.melvelor.messages.conversation.api

import com.melvelor.data.PrinoZa
import com.melvelor.data.User
import com.melvelor.icon.IconWithText
import com.melvelor.messages.conversation.api.groups.ConversationContextResponse
import com.melvelor.messages.conversation.api.groups.ConversationV3Response.QuickActionResponse
import com.melvelor.messages.conversation.api.groups.ConversationV3Response.SuggestionConfigResponse
import com.melvelor.messages.conversation.model.Conversation
import com.melvelor.messages.conversation.model.Message
import com.melvelor.messages.conversation.ui.main.ConversationState.ConversationTab
import java.util.Date
import kotlinx.serialization.Serializable
import messages.inbox.model.SeenStatus

/**
 * A conversation as the API sends it: a group has a title, a private one the partner; a chatbot
 * or AI user conversation says so in [kind].
 */
@Serializable
data class ConversationResponse(
    val id: String,
    val title: String? = null,
    val user: User? = null,
    val isGroup: Boolean = false,
    /** Whether the user manages a group's participants. */
    val canManageUsers: Boolean = false,
    val kind: String? = null,
    val messages: List<Message> = emptyList(),
    val olderMessages: String? = null,
    val links: Conversation.Links,
    val seenStatus: SeenStatusResponse? = null,
    val quickActions: List<QuickActionResponse> = emptyList(),
    val suggestion: SuggestionConfigResponse? = null,
    val topics: Conversation.ChatBotConversation.Topics? = null,
    val textboxFocusText: String? = null,
    val readConfirmationDialog: PrinoZa? = null,
    /** The header's tabs; without them the screen shows the chat alone. */
    val tabs: List<TabResponse> = emptyList(),
    val context: ConversationContextResponse? = null,
) {
    /** A header tab of [type] `chat`, `links`, `photos` or `navigation` (with [items]); others are unknown. */
    @Serializable
    data class TabResponse(val id: String, val caption: String, val type: String, val url: String? = null, val items: List<TabResponse> = emptyList()) {
        /**
         * Branches are tried in order, so a links or photos tab without a url falls to UnknownTab;
         * for example, type links with url null. Navigation maps its items with this same
         * function, so the nesting is kept.
         */
        fun toTab(): ConversationTab = when {
            type == "chat" -> ConversationTab.ChatTab(id, caption)
            type == "links" && url != null -> ConversationTab.LinksTab(id, caption, url)
            type == "photos" && url != null -> ConversationTab.PhotosTab(id, caption, url)
            type == "navigation" -> ConversationTab.NavigationTab(id, caption, items.map(TabResponse::toTab))
            else -> ConversationTab.UnknownTab(id, caption)
        }
    }

    /** When the partner last read the conversation, in epoch milliseconds. */
    @Serializable
    data class SeenStatusResponse(val lastSeenAt: Long? = null, val label: IconWithText? = null, val canBeShownToUser: Boolean = true) {
        /**
         * A null lastSeenAt stays null; otherwise the milliseconds become a Date.
         */
        fun toSeenStatus() = SeenStatus(lastSeenAt?.let(::Date), label, canBeShownToUser)
    }

    /**
     * Example: kind chatbot with isGroup true still gives ChatBotConversation, because kind wins.
     * A non-group answer with user null becomes GroupConversation. A null title becomes an empty
     * string for the titled subtypes. Only the private subtype keeps the seen status, quick
     * actions, suggestion and read confirmation dialog.
     */
    fun toConversation(): Conversation = when {
        kind == KIND_CHATBOT -> Conversation.ChatBotConversation(id, links, messages, olderMessages, title.orEmpty(), topics = topics)
        kind == KIND_AI_USER -> Conversation.AiUserConversation(id, links, messages, olderMessages, title.orEmpty())
        isGroup || user == null -> Conversation.GroupConversation(id, links, messages, olderMessages, title.orEmpty(), canManageUsers, textboxFocusText = textboxFocusText)
        else -> Conversation.PrivateConversation(id, links, messages, olderMessages, user, seenStatus?.toSeenStatus(), quickActions, suggestion, textboxFocusText, readConfirmationDialog)
    }
}

/**
 * Values compared against kind in toConversation; any other kind falls through to the group or
 * private branches.
 */
private const val KIND_CHATBOT = "chatbot"
private const val KIND_AI_USER = "aiUser"

/** A page of older messages, oldest first. */
@Serializable
data class MessagesPageResponse(val messages: List<Message>, val olderMessages: String? = null)
