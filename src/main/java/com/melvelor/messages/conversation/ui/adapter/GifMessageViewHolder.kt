/*
 * Binds a GIF conversation message into a RecyclerView row. bind loads the GIF through Coil,
 * aligns and styles the bubble, wires gestures, and fills in sender info, reactions, timestamp and
 * reply preview. Last, it shapes the GIF card's corners. Callers register callbacks through the
 * setters, and most are read only when a gesture or click fires, so they can be set at any time.
 * The reply callback is the exception: it is also passed to the reply view during bind, so it must
 * be set before bind. The long-press callback receives the whole row view along with the message.
 */
package com.melvelor.messages.conversation.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.google.android.material.card.MaterialCardView
import com.melvelor.R
import com.melvelor.layoutInflater
import com.melvelor.setGestureListeners
import com.melvelor.gif.data.model.GifAsset
import com.melvelor.messages.conversation.model.Message
import com.melvelor.messages.conversation.ui.adapter.ConversationAdapterItemsFactory.Item.GifItem
import com.melvelor.messages.conversation.ui.reply.ConversationItemReplyView
import com.melvelor.view.ImageAssetsView

class GifMessageViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    parent.layoutInflater().inflate(R.layout.view_conversation_item_gif, parent, false)
) {

    private val messageContainer: ConstraintLayout = itemView.requireViewById(R.id.messageContainer)
    private val messageBackground: MessageItemBackgroundView = itemView.requireViewById(R.id.messageBackground)
    private val reactionsGrid: ConversationReactionsGrid = itemView.requireViewById(R.id.reactionsGrid)
    private val gifView: ConversationGifView = itemView.requireViewById(R.id.gifView)
    private val senderAvatar: ImageAssetsView = itemView.requireViewById(R.id.senderAvatar)
    private val senderName: TextView = itemView.requireViewById(R.id.senderName)
    private val sendStatusIcon: ImageView = itemView.requireViewById(R.id.sendStatusIcon)
    private val timestampView: MessageTimestampView = itemView.requireViewById(R.id.timestampView)
    private val replyView: ConversationItemReplyView = itemView.requireViewById(R.id.replyView)
    private val gifContainer: MaterialCardView = itemView.requireViewById(R.id.gifContainer)
    private val backgroundStyler = MessageMarginHelper()

    /**
     * Each callback stays null until its setter runs, and a gesture or click with no listener does
     * nothing.
     */
    private var replyClickListener: ((Message) -> Unit)? = null
    private var tapListener: ((Message) -> Unit)? = null
    private var reactionClickListener: ((Message) -> Unit)? = null
    private var longPressListener: ((Message, View) -> Unit)? = null
    private var avatarClickListener: ((Message) -> Unit)? = null
    private var gifClickListener: ((Message) -> Unit)? = null
    private fun handleAvatarClick(item: GifItem) {
        avatarClickListener?.invoke(item.message)
    }

    private fun handleGifClick(item: GifItem) {
        gifClickListener?.invoke(item.message)
    }

    private fun bindGestures(message: Message) {
        // The third callback given to setGestureListeners goes to the reply listener, the same one
        // the reply preview uses.
        gifView.setGestureListeners(
            { onTap(message) },
            { onLongPress(message) },
            { onReplyClick(message) }
        )
    }

    private fun onTap(message: Message) {
        tapListener?.invoke(message)
    }

    private fun onLongPress(message: Message) {
        // The caller gets itemView, the full row, rather than just the GIF view.
        longPressListener?.invoke(message, itemView)
    }

    private fun onReplyClick(message: Message) {
        replyClickListener?.invoke(message)
    }

    private fun loadGif(asset: GifAsset) {
        // The aspect ratio is applied synchronously. The image itself arrives later through Coil's
        // enqueued asynchronous request, which targets gifView.
        gifView.aspectRatio = asset.aspectRatio
        val url = asset.url
        Coil.imageLoader(gifView.context).enqueue(
            ImageRequest.Builder(gifView.context)
                .data(url)
                .target(gifView)
                .build()
        )
    }

    // Incoming messages are aligned to the start, own messages to the end.
    private fun alignBubble(message: Message) {
        (messageContainer.layoutParams as ConstraintLayout.LayoutParams).apply {
            horizontalBias = if (message.isReceived) 0f else 1f
            messageContainer.layoutParams = this
        }
    }

    fun bind(item: GifItem) {
        loadGif(item.gif)
        alignBubble(item.message)
        bindGestures(item.message)
        messageBackground.applyStyle(item.style)
        backgroundStyler.applyClumpMargins(item.style, messageContainer)
        RenderSendStatusIcon.render(item.message, sendStatusIcon, null)
        SenderInfoBinder.bind(
            item.message,
            senderAvatar,
            senderName,
            item.style.senderAvatarVisibility,
            item.style.senderNameVisibility
        )
        // These lambdas capture the current item, so each rebind replaces them with lambdas for
        // the new message.
        senderAvatar.setOnClickListener { handleAvatarClick(item) }
        reactionsGrid.setReactions(item.message.reactions)
        reactionsGrid.setOnClickListener { reactionClickListener?.invoke(item.message) }
        timestampView.setMessage(item.message)
        // Hands over the current replyClickListener value; a later setOnReplyClickListener call
        // only applies from the next bind.
        replyView.setOnMessageClick(replyClickListener)
        replyView.setMessage(item.message)
        // Runs last because SenderInfoBinder.bind and replyView.setMessage set the avatar and
        // reply visibility it tests. It passes true when either of them is visible.
        gifContainer.applyCornerShape(senderAvatar.visibility == View.VISIBLE || replyView.visibility == View.VISIBLE)
    }

    fun setOnLongPressListener(listener: ((Message, View) -> Unit)?) {
        longPressListener = listener
    }

    fun setOnReplyClickListener(listener: ((Message) -> Unit)?) {
        replyClickListener = listener
    }

    fun setOnTapListener(listener: ((Message) -> Unit)?) {
        tapListener = listener
    }

    fun setOnGifClickListener(listener: ((Message) -> Unit)?) {
        gifClickListener = listener
    }

    fun setOnReactionClickListener(listener: ((Message) -> Unit)?) {
        reactionClickListener = listener
    }

    fun setOnAvatarClickListener(listener: ((Message) -> Unit)?) {
        avatarClickListener = listener
    }
}
