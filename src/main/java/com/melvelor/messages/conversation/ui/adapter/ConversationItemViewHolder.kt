/*
 * Binds one message item into a conversation row: sender info, text, bubble background, margins,
 * alignment, send status, reactions, timestamp, reply, attachment and pin. The setters only store
 * callbacks, and the click listeners read them when a click happens. The one exception is the
 * reply view, which receives onLongClick's value at bind time. bind calls updateAttachmentShape
 * and updateTopMargin last, so they read the sender, pin, reply and attachment views' visibility
 * after the new message has been bound to them.
 */
package com.melvelor.messages.conversation.ui.adapter

import android.util.TypedValue
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.melvelor.R
import com.melvelor.clearClickListeners
import com.melvelor.dpToPx
import com.melvelor.layoutInflater
import com.melvelor.messages.conversation.model.Message
import com.melvelor.messages.conversation.model.resolveTextColor
import com.melvelor.messages.conversation.ui.adapter.ConversationAdapterItemsFactory.Item.MessageItem
import com.melvelor.messages.conversation.ui.attachement.ConversationItemAttachmentView
import com.melvelor.messages.conversation.ui.pin.ConversationItemPinView
import com.melvelor.messages.conversation.ui.reply.ConversationItemReplyView
import com.melvelor.setupClickListeners
import com.melvelor.util.TextViewUtil
import com.melvelor.view.ImageAssetsView

class ConversationItemViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.layoutInflater().inflate(R.layout.view_conversation_item, parent, false)) {

    /**
     * Each callback is read inside a listener when the click happens, so a null callback turns
     * that click into a no-op.
     */
    private var onClickWithView: ((Message, View) -> Unit)? = null
    private var onLongClick: ((Message) -> Unit)? = null
    private var onClick: ((Message) -> Unit)? = null

    // for reactions
    private var onContentClick: ((Message) -> Unit)? = null

    // returning true keeps the long click from reaching onLongClick
    private var onLongClickFilter: ((Message) -> Boolean)? = null
    private var onAvatarClick: ((Message) -> Unit)? = null

    private val messageContainer: View = itemView.requireViewById(R.id.messageContainer)
    private val messageText: TextView = itemView.requireViewById(R.id.textView)
    private val senderAvatar: ImageAssetsView = itemView.requireViewById(R.id.senderAvatar)
    private val senderName: TextView = itemView.requireViewById(R.id.senderName)
    private val reactionsGrid = itemView.requireViewById<ConversationReactionsGrid>(R.id.reactionsGrid)
    private val timestampView: MessageTimestampView = itemView.requireViewById(R.id.timestampView)
    private val replyView: ConversationItemReplyView = itemView.requireViewById(R.id.replyView)
    private val attachmentView: ConversationItemAttachmentView =
        itemView.requireViewById(R.id.attachmentView)
    private val pinView: ConversationItemPinView = itemView.requireViewById(R.id.pinView)
    private val messageBackground: MessageItemBackgroundView =
        itemView.requireViewById(R.id.messageBackground)

    /**
     * The container and the text view get the same listeners, so a tap on the text behaves like a
     * tap on the bubble.
     */
    private val clickableViews = listOf(
        messageContainer,
        messageText
    )
    private val sendStatusIcon: ImageView = itemView.requireViewById(R.id.sendStatusIcon)
    private val marginHelper = MessageMarginHelper()
    /**
     * Captured once at construction, in pixels, so a recycled row that had a textSizeOverride
     * returns to the layout size when rebound without one.
     */
    private val defaultTextSize = messageText.textSize

    fun bind(messageItem: MessageItem) {
        val message = messageItem.message

        bindSenderAvatar(messageItem)

        bindText(messageItem)

        messageBackground.applyStyle(messageItem.style)
        marginHelper.applyClumpMargins(messageItem.style, messageContainer)
        alignBubble(message)
        bindClickListeners(message)
        bindAvatarClick(message)

        RenderSendStatusIcon.render(messageItem.message, sendStatusIcon)

        reactionsGrid.setReactions(message.reactions)
        // A new listener on each bind captures the current message and replaces the one left from
        // the previous binding.
        reactionsGrid.setOnClickListener {
            onContentClick?.invoke(message)
        }

        timestampView.setMessage(message)

        // The current onLongClick value is passed here, so setOnLongClick must be called before
        // bind for the reply view to use it; taps on the reply go to the long-click callback, not
        // onClick.
        replyView.setOnMessageClick(onLongClick)
        replyView.setMessage(message)
        attachmentView.setMessage(message)
        pinView.setMessage(message)

        updateAttachmentShape()
        updateTopMargin()
    }

    private fun clearClickableViews() {
        clickableViews.forEach { view -> clearClickListeners(view) }
    }

    /**
     * Provide round corners for all attachments, but only provide higher (16dp) top corners
     * if none of the preceding siblings (pin, reply, sender) is visible
     */
    private fun updateAttachmentShape() {
        val shouldUpdate =
            senderName.visibility == View.VISIBLE ||
                    pinView.visibility == View.VISIBLE ||
                    replyView.visibility == View.VISIBLE

        // Compose dp values are used because the attachment view takes a Compose shape.
        val smallCorner = 8.dp
        val largeCorner = if (shouldUpdate) smallCorner else 16.dp
        attachmentView.setShape(
            RoundedCornerShape(
                topStart = largeCorner,
                topEnd = largeCorner,
                bottomEnd = smallCorner,
                bottomStart = smallCorner
            )
        )
    }

    fun setOnClickWithView(onClickWithView: ((Message, View) -> Unit)?) {
        this.onClickWithView = onClickWithView
    }


    fun setOnLongClick(onLongClick: ((Message) -> Unit)?) {
        this.onLongClick = onLongClick
    }

    fun setOnClick(onClick: ((Message) -> Unit)?) {
        this.onClick = onClick
    }

    fun setOnContentClick(onContentClick: ((Message) -> Unit)?) {
        this.onContentClick = onContentClick
    }

    fun setOnLongClickFilter(onLongClickFilter: ((Message) -> Boolean)?) {
        this.onLongClickFilter = onLongClickFilter
    }

    fun setOnAvatarClick(onAvatarClick: ((Message) -> Unit)?) {
        this.onAvatarClick = onAvatarClick
    }

    /**
     * Removes listeners from the container and the text view; bind reinstalls them through
     * bindClickListeners.
     */
    fun resetClickableViews() {
        clearClickableViews()
    }

    private fun bindClickListeners(message: Message) = clickableViews.forEach {
        // Haptic feedback plays on every long click, even when the filter consumed it, and
        // FLAG_IGNORE_GLOBAL_SETTING makes it play regardless of the system setting.
        val maybeLongClickListener: () -> Unit = {
            // the filter may consume the long click
            if (onLongClickFilter?.invoke(message) != true) onLongClick?.invoke(message)
            messageContainer.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
        }
        // onClickWithView receives the whole itemView, not the tapped child, so callers get the
        // row as the anchor view.
        it.setupClickListeners(
            onClick = { onClick?.invoke(message) },
            onClickWithView = { onClickWithView?.invoke(message, itemView) },
            onLongClick = maybeLongClickListener
        )
    }

    private fun bindSenderAvatar(messageItem: MessageItem) {
        SenderInfoBinder.bind(
            message = messageItem.message,
            avatarView = senderAvatar,
            nameView = senderName,
            avatarVisibility = messageItem.style.senderAvatarVisibility,
            nameVisibility = messageItem.style.senderNameVisibility,
        )
    }

    private fun bindText(messageItem: MessageItem) {
        val message = messageItem.message

        // A null text clears the view, so a recycled row does not keep the previous message's
        // text; non-null text is trimmed before display.
        if (message.text == null) {
            messageText.text = null
        } else {
            TextViewUtil.setText(messageText, message.text.trim())
        }

        // Links are drawn in the same colour as the body text.
        val textColor = resolveTextColor(message, messageText)

        messageText.setTextColor(textColor)
        messageText.setLinkTextColor(textColor)

        val textSize = messageItem.textSizeOverride ?: defaultTextSize
        // COMPLEX_UNIT_PX is required because both the override and defaultTextSize are pixel
        // values; passing them as sp would scale them a second time.
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }

    private fun alignBubble(message: Message) {
        val params = messageContainer.layoutParams as ConstraintLayout.LayoutParams
        // Bias 0 pushes received bubbles against their leading constraint, and bias 1 pushes sent
        // bubbles against the trailing one.
        params.horizontalBias = if (message.isReceived) 0f else 1f
        // Reassigning layoutParams requests a new layout, which mutating the object alone would
        // not.
        messageContainer.layoutParams = params
    }

    private fun updateTopMargin() {
        // The text sits flush (0) when any element above it is visible; otherwise it gets 6dp of
        // top margin.
        val topMargin = if (senderName.visibility == View.VISIBLE ||
            pinView.visibility == View.VISIBLE ||
            replyView.visibility == View.VISIBLE ||
            attachmentView.visibility == View.VISIBLE
        ) {
            0
        } else {
            6.dpToPx(messageText.context)
        }
        messageText.layoutParams = (messageText.layoutParams as ConstraintLayout.LayoutParams).apply {
            this.topMargin = topMargin
        }
    }

    private fun bindAvatarClick(message: Message) {
        // Set on every bind so that the avatar callback receives the message this holder currently
        // shows.
        senderAvatar.setOnClickListener { onAvatarClick?.invoke(message) }
    }
}
