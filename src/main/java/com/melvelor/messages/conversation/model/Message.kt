package com.melvelor.messages.conversation.model

import java.util.Date
import kotlinx.serialization.Serializable

/** One message of a conversation, as the API sends it to the signed-in user. */
@Serializable
data class Message(
    val id: String,
    val text: String = "",
    /** The GIF the message shows, if it is a GIF message. */
    val gifUrl: String? = null,
    /** Whether it is a recorded audio message. */
    val isAudio: Boolean = false,
    /** When it was sent, in epoch milliseconds. */
    val sentAt: Long,
    /** The id of the user who wrote it. */
    val author: Long,
    val isByMe: Boolean = false,
    /** A message shown on its own, such as a notice, and not grouped with its neighbours. */
    val isStandalone: Boolean = false,
    val isDeleted: Boolean = false,
    /** A message the user may not see, such as one held back for review. */
    val isHidden: Boolean = false,
    private val pinned: Boolean = false,
    /** Whether its sender may be contacted, as a group's managers see it. */
    private val senderContactable: Boolean = false,
    private val permissions: Permissions = Permissions(),
    val links: Links = Links(),
) {
    /** What the signed-in user may do with the message, as the API allows it. */
    @Serializable
    data class Permissions(
        val reply: Boolean = false,
        val copy: Boolean = false,
        val report: Boolean = false,
        val pin: Boolean = false,
        val retry: Boolean = false,
        val delete: Boolean = false,
    )

    @Serializable
    data class Links(val delete: String? = null)

    sealed class MessageDirection {
        data object Outgoing : MessageDirection()

        data class Incoming(val isSenderContactable: Boolean) : MessageDirection()
    }

    val date: Date get() = Date(sentAt)

    val direction: MessageDirection get() = if (isByMe) MessageDirection.Outgoing else MessageDirection.Incoming(senderContactable)

    fun isPinned() = pinned
    fun canReply() = permissions.reply
    fun canCopy() = permissions.copy
    fun canReport() = permissions.report
    fun canPin() = permissions.pin
    fun canRetry() = permissions.retry
    fun canDelete() = permissions.delete && links.delete != null
}
