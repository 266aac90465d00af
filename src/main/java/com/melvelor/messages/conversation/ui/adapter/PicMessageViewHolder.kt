/*
 * Renders a picture message with sender info, reactions, send status, timestamp and reply preview,
 * aligned left or right by authorship. A reportable picture starts blurred with a hint, and the
 * first tap unblurs it. That reveal is held per holder and kept only while the holder is rebound
 * to the same message id. Most callbacks are stored through setters and read when a click fires.
 * The message click given to the reply view is the exception: it is passed at bind time. reset
 * clears the picture.
 */
package com.melvelor.messages.conversation.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.melvelor.R
import com.melvelor.clearImage
import com.melvelor.layoutInflater
import com.melvelor.messages.conversation.model.Message
import com.melvelor.messages.conversation.ui.adapter.ConversationAdapterItemsFactory.Item
import com.melvelor.messages.conversation.ui.reply.ConversationItemReplyView
import com.melvelor.setClickListeners
import com.melvelor.setVisibleOrGone
import com.melvelor.view.ImageAssetsView

class PicMessageViewHolder(
    parent: ViewGroup,
) : RecyclerView.ViewHolder(parent.layoutInflater().inflate(R.layout.view_conversation_item_pic, parent, false)) {

    private val messageContainer: ConstraintLayout = itemView.requireViewById(R.id.messageContainer)
    private val messageBackground: MessageItemBackgroundView = itemView.requireViewById(R.id.messageBackground)
    private val reactionsGrid: ConversationReactionsGrid = itemView.requireViewById(R.id.reactionsGrid)
    private val picView: ImageAssetsView = itemView.requireViewById(R.id.picView)
    private val senderAvatar: ImageAssetsView = itemView.requireViewById(R.id.senderAvatar)
    private val senderName: TextView = itemView.requireViewById(R.id.senderName)
    private val sendStatusIcon: ImageView = itemView.requireViewById(R.id.sendStatusIcon)
    private val centeredTextView: TextView = itemView.requireViewById(R.id.centeredTextView)
    private val timestampView: MessageTimestampView = itemView.requireViewById(R.id.timestampView)
    private val replyView: ConversationItemReplyView = itemView.requireViewById(R.id.replyView)
    private val imageCard: MaterialCardView = itemView.requireViewById(R.id.imageCard)
    private val messageStyleApplier = MessageMarginHelper()

    private var onContentLongClick: ((Message, View) -> Unit)? = null
    private var onMessageClick: ((Message) -> Unit)? = null
    private var onAvatarClick: ((Message) -> Unit)? = null
    private var onReactionsClick: ((Message) -> Unit)? = null
    private var onPicClick: ((Message) -> Unit)? = null
    /**
     * When this returns true for a message, a tap on the picture neither reveals it nor triggers
     * the message click.
     */
    private var revealCheck: ((Message) -> Boolean)? = null
    /** Set by a tap on this holder; it holds while the holder shows the same message. */
    private var revealed = false
    /**
     * Id of the message last bound; the next bind compares against it to decide whether the reveal
     * state carries over.
     */
    private var boundMessageId: String? = null

    fun bind(item: Item.PicItem) {
        val message = item.message
        val assets = message.assets
        // A recycled holder that now shows another message starts blurred again; rebinding the
        // same message, for example after a list update, keeps it revealed.
        if (message.id != boundMessageId) revealed = false
        boundMessageId = message.id

        picView.setVisibleOrGone(assets != null)
        // reportable is nullable, and only an explicit true blurs the picture.
        if (message.reportable == true && !revealed) {
            picView.setBlurEnabled(true)
            centeredTextView.text = picView.context.getString(R.string.messages_tap_to_show_reportable_picure)
        } else {
            picView.setBlurEnabled(false)
            centeredTextView.text = null
        }

        picView.assets = message.assets

        messageBackground.applyStyle(item.style)

        messageStyleApplier.applyClumpMargins(item.style, messageContainer)

        applyAlignment(message)

        reactionsGrid.setReactions(message.reactions)
        // Listeners are replaced on every bind so their lambdas capture the current message rather
        // than one from an earlier bind.
        reactionsGrid.setOnClickListener { onReactionsClick?.invoke(message) }

        picView.setClickListeners(
            { onPicClick?.invoke(message) },
            { onContentLongClick?.invoke(message, itemView) },
        ) {
            // A tap does nothing when the message has no assets; with a null revealCheck the
            // invoke yields null, which is not true, so the tap continues.
            if (message.assets != null) {
                if (revealCheck?.invoke(message) == true) {
                    return@setClickListeners
                }
                // First tap on a reportable picture unblurs it instead of opening it
                if (message.reportable == true && !revealed) {
                    picView.setBlurEnabled(false)
                    picView.assets = message.assets
                    centeredTextView.text = null
                    revealed = true
                } else {
                    // A picture that is already revealed or is not reportable forwards the tap to
                    // onMessageClick.
                    onMessageClick?.invoke(message)
                }
            }
        }

        senderAvatar.setOnClickListener { onAvatarClick?.invoke(item.message) }
        RenderSendStatusIcon.render(item.message, sendStatusIcon, null)

        SenderInfoBinder.bind(
            item.message,
            senderAvatar,
            senderName,
            item.style.senderAvatarVisibility,
            item.style.senderNameVisibility,
        )

        timestampView.setMessage(message)

        // The reply view receives the current onMessageClick value, so a listener set after this
        // bind reaches it only on the next bind.
        replyView.setOnMessageClick(onMessageClick)
        replyView.setMessage(message)
        // This runs after SenderInfoBinder and replyView.setMessage so it reads the visibility
        // they leave; the card's top corners become square when the avatar or the reply view is
        // visible.
        imageCard.applyCornerShape(senderAvatar.isVisible || replyView.isVisible)
    }

    fun setOnContentLongClick(listener: ((Message, View) -> Unit)?) {
        onContentLongClick = listener
    }

    fun setOnMessageClick(listener: ((Message) -> Unit)?) {
        onMessageClick = listener
    }

    fun setOnAvatarClick(listener: ((Message) -> Unit)?) {
        onAvatarClick = listener
    }

    fun setOnReactionsClick(listener: ((Message) -> Unit)?) {
        onReactionsClick = listener
    }

    fun setRevealCheck(check: ((Message) -> Boolean)?) {
        revealCheck = check
    }

    fun setOnPicClick(listener: ((Message) -> Unit)?) {
        onPicClick = listener
    }

    /**
     * Clears the loaded picture only; the reveal state is left alone and is handled by the id
     * check in bind.
     */
    fun reset() {
        resetPic()
    }

    private fun resetPic() {
        picView.clearImage()
    }

    private fun applyAlignment(message: Message) {
        (messageContainer.layoutParams as ConstraintLayout.LayoutParams).apply {
            // Bias 1 places own messages at the end and bias 0 places others at the start.
            // Reassigning layoutParams triggers a new layout pass.
            horizontalBias = if (message.isByMe) 1F else 0F
            messageContainer.layoutParams = this
        }
    }
}
