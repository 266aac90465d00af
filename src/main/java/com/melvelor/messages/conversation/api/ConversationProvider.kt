package com.melvelor.messages.conversation.api

import kotlinx.coroutines.flow.Flow

/** One conversation, shared by the tabs that show it. */
interface ConversationProvider {
    /** The last state known first, then each one loaded while it is collected. */
    fun states(): Flow<ConversationLoadingState>
}
