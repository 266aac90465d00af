/*
 * Pulls the conversation out of a loading state; the error state carries none, so it gives null.
 */
package com.melvelor.messages.conversation.api

import com.melvelor.messages.conversation.model.Conversation

fun ConversationLoadingState.conversationOf(): Conversation? =
    when (this) {
        is ConversationLoadingState.Empty -> conversation
        is ConversationLoadingState.Loaded -> conversation
        is ConversationLoadingState.Error -> null
    }
