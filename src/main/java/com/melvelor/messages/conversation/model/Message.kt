/*
 * Describes one message as decoded from the API and derives from it what the rows need: its date,
 * whether it is received, which side it sits on and what the user may do with it. Permissions, the
 * pinned flag and senderContactable are private and are read only through the accessors and
 * direction, so callers get one derived answer. Only id, sentAt and author lack defaults, so
 * decoding needs just those three.
 */
package com.melvelor.messages.conversation.model

import com.melvelor.data.ImageAssets
import com.melvelor.data.PrinoZa
import com.melvelor.messages.conversation.api.MessageAttachment
import com.melvelor.messages.conversation.ui.adapter.Reaction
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
    /** The reactions given to it, one per emoji. */
    val reactions: List<Reaction> = emptyList(),
    /** The picture, if it is a picture message; a [reportable] one is blurred until tapped. */
    val assets: ImageAssets? = null,
    val reportable: Boolean? = null,
    /** Where a recorded audio message plays from, and how long it lasts. */
    val audioUrl: String? = null,
    val audioDuration: Long = 0,
    /** The message this one answers. */
    val replyTo: ReplyTo? = null,
    val attachment: MessageAttachment? = null,
    /** The action a button message offers. */
    val action: PrinoZa.PrinoZaOption? = null,
    /** A note shown above the message. */
    val disclaimer: String? = null,
    /** What the API shows in place of a deleted message's text. */
    val displayText: String? = null,
    /** Who wrote it, as a group shows them. */
    val sender: Sender? = null,
    /** A dialog shown as a card in place of the message, as [dialogFacet] lays it out. */
    val dialog: PrinoZa? = null,
    val dialogFacet: com.melvelor.data.facet.ConversationDialogFacet? = null,
    val showSending: Boolean = false,
    val requestReaction: Boolean = false,
) {
    /**
     * Only id and title are required; a reply preview without text decodes to an empty string.
     */
    @Serializable
    data class ReplyTo(val id: String, val title: String, val text: String = "", val image: ImageAssets? = null)

    /**
     * The sender's name is required; the avatar may be missing.
     */
    @Serializable
    data class Sender(val name: String, val avatar: ImageAssets? = null)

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

    /**
     * Every link is optional; a missing delete link alone is enough to make canDelete false.
     */
    @Serializable
    data class Links(
        val delete: String? = null,
        /** Where the user gives or takes back a reaction, and where the reactions' users are listed. */
        val react: String? = null,
        val reactions: String? = null,
        /** Where the message is pinned or unpinned, and where it is reported. */
        val pin: String? = null,
        val report: String? = null,
    )

    /**
     * Which side a message shows on; received ones carry what the row needs to show their sender.
     */
    sealed class MessageDirection {
        data object Outgoing : MessageDirection()

        data class Incoming(val isSenderContactable: Boolean, val userAvatar: ImageAssets? = null, val userName: String? = null) : MessageDirection()
    }

    /**
     * Builds a new Date from sentAt on every read.
     */
    val date: Date get() = Date(sentAt)

    /** The links the message carries, as the links tab lists them. */
    val attachments: List<MessageAttachment> get() = listOfNotNull(attachment)

    /**
     * The inverse of isByMe; the row factory uses it for the bubble side and for showing group
     * senders.
     */
    val isReceived: Boolean get() = !isByMe

    /**
     * For a received message with no sender, this gives Incoming(senderContactable, null, null),
     * so the row has no name or avatar to show.
     */
    val direction: MessageDirection get() = if (isByMe) MessageDirection.Outgoing else MessageDirection.Incoming(senderContactable, sender?.avatar, sender?.name)

    /**
     * Each accessor reads one private flag, and all of them default to false, so a message sent
     * without permissions allows none of these actions.
     */
    fun isPinned() = pinned
    fun canReply() = permissions.reply
    fun canCopy() = permissions.copy
    fun canReport() = permissions.report
    fun canPin() = permissions.pin
    fun canRetry() = permissions.retry
    /**
     * Needs the permission and a delete link: if delete is permitted but links.delete is null,
     * this returns false.
     */
    fun canDelete() = permissions.delete && links.delete != null
}
