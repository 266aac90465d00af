/*
 * Shows one audio message in a conversation list: an audio player with play, retry and click
 * handling, plus sender info, send status, reactions, a timestamp and a reply preview. The adapter
 * stores callbacks through the setOn methods and calls bind for each item. bind wires the child
 * views to those callbacks with the current message captured, so a click reports the message of
 * the latest bind. release resets the player view and frees it.
 */
package com.melvelor.audiomessages

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.melvelor.R
import com.melvelor.bindClickHandlers
import com.melvelor.layoutInflater
import com.melvelor.messages.conversation.model.Message
import com.melvelor.messages.conversation.ui.adapter.ConversationAdapterItemsFactory
import com.melvelor.messages.conversation.ui.adapter.ConversationReactionsGrid
import com.melvelor.messages.conversation.ui.adapter.MessageMarginHelper
import com.melvelor.messages.conversation.ui.adapter.MessageItemBackgroundView
import com.melvelor.messages.conversation.ui.adapter.MessageTimestampView
import com.melvelor.messages.conversation.ui.adapter.RenderSendStatusIcon
import com.melvelor.messages.conversation.ui.adapter.SenderInfoBinder
import com.melvelor.messages.conversation.ui.reply.ConversationItemReplyView
import com.melvelor.resetView
import com.melvelor.view.ImageAssetsView

/**
 * Inflates the row without attaching it to the parent, because RecyclerView attaches item views
 * itself.
 */
class AudioMessageViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    layoutInflater(parent).inflate(R.layout.convo_view_audio_player, parent, false)
) {

    /**
     * Child views are looked up once per holder; requireViewById throws if the layout lacks any of
     * these ids.
     */
    private val reactionsGrid: ConversationReactionsGrid = itemView.requireViewById(R.id.reactionsGrid)
    private val audioPlayerView: AudioPlayerView = itemView.requireViewById(R.id.audioPlayerView)
    private val sendStatusIcon: ImageView = itemView.requireViewById(R.id.sendStatusIcon)
    private val senderAvatar: ImageAssetsView = itemView.requireViewById(R.id.senderAvatar)
    private val senderName: TextView = itemView.requireViewById(R.id.senderName)
    private val timestampView: MessageTimestampView = itemView.requireViewById(R.id.timestampView)
    private val replyView: ConversationItemReplyView = itemView.requireViewById(R.id.replyView)

    private val messageBackground: MessageItemBackgroundView = itemView.requireViewById(R.id.messageBackground)
    private val messageContainer: ConstraintLayout = itemView.requireViewById(R.id.messageContainer)

    /**
     * Used in bind to apply the item's style to the container margins.
     */
    private val styleBinder = MessageMarginHelper()

    /**
     * Each callback stays null until its setter is called; every dispatch uses a safe call, so a
     * click on an unset callback does nothing.
     */
    private var onPlayClick: ((Message) -> Unit)? = null
    /**
     * handleRetry ignores the Boolean this returns.
     */
    private var onRetryClicked: ((Message) -> Boolean)? = null
    private var onSenderClick: ((Message) -> Unit)? = null
    private var onItemViewClick: ((Message, View) -> Unit)? = null
    private var onLongClick: ((Message) -> Unit)? = null
    private var onClick: ((Message) -> Unit)? = null

    /**
     * Set in bind as the click listener of the reactions grid; the view argument is not used.
     */
    private fun handlePlayClick(item: ConversationAdapterItemsFactory.Item.AudioItem, view: View) {
        onPlayClick?.invoke(item.message)
    }

    private fun handleRetry(message: Message) {
        onRetryClicked?.invoke(message)
    }

    private fun handleSenderClick(message: Message, view: View) {
        onSenderClick?.invoke(message)
    }

    private fun resetPlayer() {
        resetView(audioPlayerView)
    }

    /**
     * Gives bindClickHandlers the player view and three dispatchers, each capturing this message
     * so clicks report the currently bound item.
     */
    private fun bindClickListeners(item: Message) {
        bindClickHandlers(
            audioPlayerView,
            { this.dispatchClick(item) },
            { dispatchItemViewClick(item) },
            { dispatchLongClick(item) },
        )
    }

    private fun dispatchClick(item: Message) {
        onClick?.invoke(item)
    }

    private fun dispatchItemViewClick(item: Message) {
        // Passes itemView, the whole row, rather than the child that was clicked.
        onItemViewClick?.invoke(item, itemView)
    }

    private fun dispatchLongClick(item: Message) {
        onLongClick?.invoke(item)
    }

    private fun applyBubbleAlignment(message: Message) {
        // Bias 0 pins the bubble to the start and bias 1 pins it to the end. Reassigning
        // layoutParams afterwards makes the container lay out again with the new bias.
        val params = messageContainer.layoutParams as ConstraintLayout.LayoutParams

        params.horizontalBias = if (message.isReceived) {
            // received - align to start of view
            0f
        } else {
            // sent - align to end of view
            1f
        }

        messageContainer.layoutParams = params
    }

    fun bind(
        playbackSession: PlaybackSession,
        item: ConversationAdapterItemsFactory.Item.AudioItem
    ) {
        // Inverse of item.received; only the player uses it.
        val isSent = !item.received
        val message = item.message

        applyBubbleAlignment(message)

        // Margins, background and the avatar and name visibility below all come from the same
        // item.style.
        styleBinder.applyClumpMargins(item.style, messageContainer)

        messageBackground.applyStyle(item.style)
        // Every listener is reassigned on each bind, so a recycled holder never keeps the previous
        // message inside its lambdas.
        reactionsGrid.setOnClickListener { view -> handlePlayClick(item, view) }
        audioPlayerView.bind(playbackSession, item.duration, isSent, item.sendStatus)
        audioPlayerView.setOnRetryClicked { handleRetry(message) }
        bindClickListeners(message)

        // The send status icon, sender info, reactions and timestamp are all redrawn from the
        // message on each bind.
        RenderSendStatusIcon.render(message, sendStatusIcon)

        SenderInfoBinder.bind(
            message,
            senderAvatar,
            senderName,
            item.style.senderAvatarVisibility,
            item.style.senderNameVisibility
        )
        senderAvatar.setOnClickListener { view -> handleSenderClick(message, view) }

        reactionsGrid.setReactions(message.reactions)

        timestampView.setMessage(message)

        // The reply view receives the long-click callback as it is at bind time, so a later
        // setOnLongClick reaches it only after the next bind.
        replyView.setOnMessageClick(onLongClick)
        replyView.setMessage(message)
    }

    /**
     * The setters only store the callback, which the dispatchers read at click time. The reply
     * view is the exception: it takes its copy in bind.
     */
    fun setOnItemViewClick(listener: ((item: Message, itemView: View) -> Unit)?) {
        this.onItemViewClick = listener
    }

    fun setOnLongClick(listener: ((item: Message) -> Unit)?) {
        this.onLongClick = listener
    }

    fun setOnClick(listener: ((item: Message) -> Unit)?) {
        this.onClick = listener
    }

    fun setOnPlayClick(listener: ((item: Message) -> Unit)?) {
        this.onPlayClick = listener
    }

    fun setOnRetryClicked(listener: ((item: Message) -> Boolean)?) {
        this.onRetryClicked = listener
    }

    fun setOnSenderClick(listener: ((item: Message) -> Unit)?) {
        this.onSenderClick = listener
    }

    /**
     * Resets the player view first, then has it release its own resources.
     */
    fun release() {
        resetPlayer()
        audioPlayerView.release()
    }

}
