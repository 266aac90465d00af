package com.melvelor.messages.conversation.model

import java.util.Date
import kotlinx.serialization.Serializable

/** One message of a conversation, as the API sends it to the signed-in user. */
@Serializable
data class Message(
    val id: String,
    val text: String = "",
    /** When it was sent, in epoch milliseconds. */
    val sentAt: Long,
    /** The id of the user who wrote it. */
    val author: Long,
    val isByMe: Boolean = false,
    /** A message shown on its own, such as a notice, and not grouped with its neighbours. */
    val isStandalone: Boolean = false,
) {
    val date: Date get() = Date(sentAt)
}
