/*
 * Three kinds of realtime change, each tagged with the conversation it belongs to.
 */
package com.melvelor.messages.conversation.realtime

/** A realtime change of one conversation, heard over MQTT. */
sealed class ConversationUpdate {
    /**
     * The realtime updater passes an update on only when this equals the id it was started with.
     */
    abstract val conversationId: String

    /** The conversation got a message; the app loads its newest page again. */
    data class NewMessage(override val conversationId: String) : ConversationUpdate()

    /** [userId] read the conversation at [timestamp], in epoch milliseconds. */
    data class UserHasSeen(override val conversationId: String, val userId: Long, val timestamp: Long) : ConversationUpdate()

    /**
     * A set of typers; the event parser fills it with the one user that a typing event names.
     */
    data class UsersAreTyping(override val conversationId: String, val users: Set<TypingUser>) : ConversationUpdate() {
        /**
         * userName is empty when the event carries no name.
         */
        data class TypingUser(val userId: Long, val userName: String)
    }
}
