package com.melvelor.messages.overview.mqtt

/** A realtime change of the inbox. */
sealed class MessagesOverviewUpdateEvent {
    /** A conversation got a message or changed its folder. */
    data class MessagesUpdate(val conversationId: String?) : MessagesOverviewUpdateEvent()
}
