/*
 * Binds a deleted conversation message into a RecyclerView row inflated from
 * view_conversation_item_deleted. bind is the single entry point: it fills in sender info, text
 * and icon tint, applies the item style to the background and container margins, and aligns the
 * bubble. It then sets the send status, timestamp and reply preview. Click callbacks live in
 * fields set from outside. The avatar callback is read only when the click happens, but the reply
 * callback is handed to the reply view during bind, so setOnReplyClickListener must run before
 * bind.
 */
package com.melvelor.messages.conversation.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.melvelor.R
import com.melvelor.applyTint
import com.melvelor.layoutInflater
import com.melvelor.messages.conversation.model.Message
import com.melvelor.messages.conversation.model.resolveTextColor
import com.melvelor.messages.conversation.ui.adapter.ConversationAdapterItemsFactory.Item.DeletedMessageItem
import com.melvelor.messages.conversation.ui.reply.ConversationItemReplyView
import com.melvelor.view.ImageAssetsView

class DeletedMessageViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    parent.layoutInflater().inflate(
        R.layout.view_conversation_item_deleted,
        parent,
        false
    )
) {

    /**
     * Child views are looked up once per holder, and requireViewById throws if the inflated layout
     * lacks the id, so the layout and these ids must stay in sync.
     */
    private val messageContainer: ConstraintLayout = itemView.requireViewById(R.id.messageContainer)
    private val messageBackground: MessageItemBackgroundView = itemView.requireViewById(R.id.messageBackground)
    private val deletedIcon: AppCompatImageView = itemView.requireViewById(R.id.imageViewDeletedIcon)
    private val messageText: TextView = itemView.requireViewById(R.id.textView)
    private val senderAvatar: ImageAssetsView = itemView.requireViewById(R.id.senderAvatar)
    private val senderName: TextView = itemView.requireViewById(R.id.senderName)
    private val timestampView: MessageTimestampView = itemView.requireViewById(R.id.timestampView)
    private val replyView: ConversationItemReplyView = itemView.requireViewById(R.id.replyView)
    private val sendStatusIcon: ImageView = itemView.requireViewById(R.id.sendStatusIcon)
    private val backgroundStyler = MessageMarginHelper()

    private fun bindSender(item: DeletedMessageItem) {
        SenderInfoBinder.bind(
            item.message,
            senderAvatar,
            senderName,
            item.style.senderAvatarVisibility,
            item.style.senderNameVisibility
        )
    }

    private fun bindText(message: Message) {
        messageText.text = message.displayText
        // One resolved color drives both the text and the deleted-icon tint, so the two match for
        // every message.
        val textColor = resolveTextColor(message, messageText)
        messageText.setTextColor(textColor)
        deletedIcon.applyTint(textColor)
    }

    // Incoming messages are aligned to the start, own messages to the end.
    private fun alignBubble(message: Message) {
        (messageContainer.layoutParams as ConstraintLayout.LayoutParams).apply {
            horizontalBias = if (message.isReceived) 0f else 1f
            // Reassigning the mutated params makes the view request a layout with the new bias;
            // changing the fields alone would not.
            messageContainer.layoutParams = this
        }
    }

    private var onItemClickListener: ((Message) -> Unit)? = null

    private fun bindClickListener(message: Message) {
        // The lambda reads onItemClickListener at tap time, so a listener set after bind still
        // takes effect.
        senderAvatar.setOnClickListener {
            onItemClickListener?.invoke(message)
        }
    }

    fun bind(item: DeletedMessageItem) {
        val message = item.message

        bindSender(item)
        bindText(message)

        messageBackground.applyStyle(item.style)
        backgroundStyler.applyClumpMargins(item.style, messageContainer)

        alignBubble(message)

        bindClickListener(message)

        RenderSendStatusIcon.render(item.message, sendStatusIcon)

        timestampView.setMessage(message)

        // Passes the listener value held right now; a later setOnReplyClickListener call only
        // applies from the next bind.
        replyView.setOnMessageClick(onReplyClickListener)
        replyView.setMessage(message)
    }

    fun setOnItemClickListener(listener: ((Message) -> Unit)?) {
        onItemClickListener = listener
    }

    private var onReplyClickListener: ((Message) -> Unit)? = null

    fun setOnReplyClickListener(listener: ((Message) -> Unit)?) {
        onReplyClickListener = listener
    }
}
