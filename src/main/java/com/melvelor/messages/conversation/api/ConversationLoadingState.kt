/*
 * A sealed set of load outcomes. Loaded and Empty both hold the decoded conversation, so callers
 * can draw either, and Error keeps the thrown cause.
 */
package com.melvelor.messages.conversation.api

import com.melvelor.messages.conversation.model.Conversation

/** A conversation as its provider has it: with messages, without any, or failed to load. */
sealed class ConversationLoadingState {
    data class Loaded(val conversation: Conversation) : ConversationLoadingState()

    data class Empty(val conversation: Conversation) : ConversationLoadingState()

    data class Error(val error: Throwable) : ConversationLoadingState()
}
