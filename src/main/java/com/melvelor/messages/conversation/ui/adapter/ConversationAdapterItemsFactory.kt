/*
 * Builds one item per message, in input order. The item's kind comes from the message's fields,
 * and its style from where the timestamp policy places it within a run. The policy must already
 * hold this same list, since it is queried by index.
 */
package com.melvelor.messages.conversation.ui.adapter

import android.view.View
import com.melvelor.data.PrinoZa
import com.melvelor.gif.data.model.GifAsset
import com.melvelor.messages.conversation.model.Message

/**
 * Turns a conversation's messages, oldest first, into the rows that show them: one kind of row for
 * each kind of message, with the bubble style that groups it with the neighbours of its author.
 */
class ConversationAdapterItemsFactory(private val emojiTextSizeProvider: EmojiTextSizeProvider) {

    /**
     * Every item keeps its message and style; subclasses add only what their row needs.
     */
    sealed class Item {
        abstract val message: Message
        abstract val style: MessageItemStyle

        data class MessageItem(override val message: Message, override val style: MessageItemStyle, val textSizeOverride: Float? = null) : Item()

        data class PicItem(override val message: Message, override val style: MessageItemStyle) : Item()

        data class GifItem(override val message: Message, override val style: MessageItemStyle, val gif: GifAsset) : Item()

        data class DeletedMessageItem(override val message: Message, override val style: MessageItemStyle) : Item()

        data class ButtonItem(override val message: Message, override val style: MessageItemStyle, val action: PrinoZa.PrinoZaOption) : Item()

        /**
         * These properties read the message on each access rather than storing copies.
         */
        data class AudioItem(override val message: Message, override val style: MessageItemStyle) : Item() {
            val duration: Long get() = message.audioDuration
            val received: Boolean get() = message.isReceived
            val sendStatus: RenderSendStatusIcon.Status get() = RenderSendStatusIcon.statusOf(message)
        }

        /**
         * How a bubble sits among its author's: the first of a run ([isClumpTop]) and the last
         * ([isClumpBottom], with the tail) keep a wider gap; in a group the sender's name tops a
         * received run and their avatar ends it.
         */
        data class MessageItemStyle(
            val isReceived: Boolean,
            val isClumpTop: Boolean,
            val isClumpBottom: Boolean,
            val senderAvatarVisibility: Int = View.GONE,
            val senderNameVisibility: Int = View.GONE,
        ) {
            /**
             * Only the last bubble of a run gets a tail: on the left when received, on the right
             * when sent.
             */
            val showLeftArrow: Boolean get() = isReceived && isClumpBottom
            val showRightArrow: Boolean get() = !isReceived && isClumpBottom
        }
    }

    /** The row of each of [messages] that [policy] has been given, in the same order. */
    fun createItems(messages: List<Message>, policy: TimestampPolicy, isGroup: Boolean): List<Item> = messages.mapIndexed { i, message ->
        val top = policy.showTimestampBefore(i)
        // A run's edges come from the policy: a timestamp before index i makes i the top of a run,
        // and one after makes it the bottom.
        val bottom = policy.showTimestampAfter(i)
        // Sender details show only for received messages in a group.
        val sender = isGroup && message.isReceived
        // Example in a group: for three received messages, with top set only on the first and
        // bottom only on the last, the name is VISIBLE on the first. The avatar is INVISIBLE on
        // the first two, which keeps its space, and VISIBLE on the last.
        val style = Item.MessageItemStyle(
            isReceived = message.isReceived,
            isClumpTop = top,
            isClumpBottom = bottom,
            senderAvatarVisibility = if (!sender) View.GONE else if (bottom) View.VISIBLE else View.INVISIBLE,
            senderNameVisibility = if (sender && top) View.VISIBLE else View.GONE,
        )
        val gif = message.gifUrl
        val action = message.action
        // Cases are checked in order, so a deleted message becomes DeletedMessageItem even with a
        // GIF url, and a GIF wins over audio, picture and button. Only plain text items get the
        // emoji text size.
        when {
            message.isDeleted -> Item.DeletedMessageItem(message, style)
            gif != null -> Item.GifItem(message, style, GifAsset(message.id, gif))
            message.isAudio -> Item.AudioItem(message, style)
            message.assets != null -> Item.PicItem(message, style)
            action != null -> Item.ButtonItem(message, style, action)
            else -> Item.MessageItem(message, style, emojiTextSizeProvider.getEmojiTextSize(message.text))
        }
    }
}
