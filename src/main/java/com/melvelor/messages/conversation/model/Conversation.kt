/*
 * Models an open conversation as one of four kinds (private, group, bot and AI persona) that share
 * an id, links, the loaded messages and the url of the next older page. Each kind adds its own
 * header data and may override the optional screen extras, which otherwise stay empty or null.
 * Paging goes through withMessages, which returns the same kind with a new message list and
 * cursor, so callers never need to know which kind they hold.
 */
package com.melvelor.messages.conversation.model

import com.melvelor.data.ImageAssets
import com.melvelor.data.PrinoZa
import com.melvelor.data.User
import com.melvelor.messages.conversation.api.groups.ConversationV3Response.QuickActionResponse
import com.melvelor.messages.conversation.api.groups.ConversationV3Response.SuggestionConfigResponse
import com.melvelor.messages.conversation.ui.chat.SupportQuickTopic
import com.melvelor.messages.overview.datasource.response.v3.InboxItemResponse.LinksResponse.FolderActionsLinksResponse
import kotlinx.serialization.Serializable
import messages.inbox.model.SeenStatus

/** A conversation with the messages loaded so far, oldest first. */
sealed class Conversation {
    /**
     * The conversation's id; realtime listening is started with it and drops events that name
     * another id.
     */
    abstract val id: String
    abstract val links: Links
    /**
     * Kept oldest first; the adapter reverses the list itself, so callers must not hand it a
     * newest-first list.
     */
    abstract val messages: List<Message>

    /** The url of the page of messages before the oldest loaded one; null once all are loaded. */
    abstract val olderMessages: String?

    val hasOlderMessages: Boolean get() = olderMessages != null

    /** The one-tap actions offered under the messages. */
    open val quickActions: List<QuickActionResponse> get() = emptyList()

    /** Where AI suggestions for the user's next message come from, when the chat offers them. */
    open val suggestionConfig: SuggestionConfigResponse? get() = null

    /** The label shown under the messages while the keyboard is open. */
    open val textboxFocusText: String? get() = null

    /** The dialog shown where the conversation has nothing to list. */
    open val noContentDialog: PrinoZa? get() = null

    /** The dialog offered in place of a read state the user may not see. */
    open val readConfirmationDialog: PrinoZa? get() = null

    /**
     * Returns a copy of the same kind with only the messages and the older-page url replaced;
     * every other field, extras included, carries over. Passing null for olderMessages makes
     * hasOlderMessages false, which marks all pages as loaded.
     */
    abstract fun withMessages(messages: List<Message>, olderMessages: String?): Conversation

    /**
     * The only kind that overrides quick actions, suggestions and the read-confirmation dialog; it
     * also carries the partner and their seen status.
     */
    data class PrivateConversation(
        override val id: String,
        override val links: Links,
        override val messages: List<Message>,
        override val olderMessages: String?,
        val user: User,
        /** When the partner last read the conversation, as the API shows it. */
        val seenStatus: SeenStatus? = null,
        override val quickActions: List<QuickActionResponse> = emptyList(),
        override val suggestionConfig: SuggestionConfigResponse? = null,
        override val textboxFocusText: String? = null,
        override val readConfirmationDialog: PrinoZa? = null,
    ) : Conversation() {
        /**
         * The data class copy keeps user, seenStatus and the extras as they were.
         */
        override fun withMessages(messages: List<Message>, olderMessages: String?) = copy(messages = messages, olderMessages = olderMessages)
    }

    /**
     * Of the optional extras a group overrides only textboxFocusText; canManageUsers is false when
     * not given.
     */
    data class GroupConversation(
        override val id: String,
        override val links: Links,
        override val messages: List<Message>,
        override val olderMessages: String?,
        val title: String,
        /** Whether the signed-in user manages the group's participants. */
        val canManageUsers: Boolean = false,
        val thumbnail: ImageAssets? = null,
        override val textboxFocusText: String? = null,
    ) : Conversation() {
        override fun withMessages(messages: List<Message>, olderMessages: String?) = copy(messages = messages, olderMessages = olderMessages)
    }

    /** A chat with the app's bot; while it is empty it offers [topics] to start with. */
    data class ChatBotConversation(
        override val id: String,
        override val links: Links,
        override val messages: List<Message>,
        override val olderMessages: String?,
        val title: String,
        val thumbnail: ImageAssets? = null,
        val topics: Topics? = null,
    ) : Conversation() {
        override fun withMessages(messages: List<Message>, olderMessages: String?) = copy(messages = messages, olderMessages = olderMessages)

        /**
         * All three fields are required when decoding; items may hold null entries, which the
         * topic picker leaves out.
         */
        @Serializable
        data class Topics(val emptyTitle: String, val emptySubtitle: String, val items: List<SupportQuickTopic?>)
    }

    /** A chat with an AI persona of the app. */
    data class AiUserConversation(
        override val id: String,
        override val links: Links,
        override val messages: List<Message>,
        override val olderMessages: String?,
        val name: String,
        val thumbnail: ImageAssets? = null,
    ) : Conversation() {
        override fun withMessages(messages: List<Message>, olderMessages: String?) = copy(messages = messages, olderMessages = olderMessages)
    }

    /**
     * Decoding fails when self or send is missing, since they have no default; typing may be null
     * and folderActions falls back to a FolderActionsLinksResponse built with no arguments.
     */
    @Serializable
    data class Links(
        val self: String,
        val send: String,
        val typing: String? = null,
        val folderActions: FolderActionsLinksResponse = FolderActionsLinksResponse(),
    )
}
