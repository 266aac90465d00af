/*
 * Feeds a RecyclerView with a flat list of rows built from a conversation's messages. setMessages
 * asks DisplayedTimestampTracker which messages get a timestamp, lets
 * ConversationAdapterItemsFactory choose each message's item and style, then expands every item
 * into a message or dialog row plus optional disclaimer and timestamp rows, and rebinds
 * everything. Each row kind maps to one view type and one holder, which gets its click handlers
 * when created and its data from the row.
 */
package com.melvelor.messages.conversation.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melvelor.R
import com.melvelor.audiomessages.AudioMessageViewHolder
import com.melvelor.audiomessages.AudioPlayer
import com.melvelor.layoutInflater
import com.melvelor.messages.conversation.model.Message
import com.melvelor.messages.conversation.ui.chat.ConversationDialogItemView
import com.melvelor.messages.conversation.ui.adapter.ConversationAdapterItemsFactory.Item
import com.melvelor.openUrl

/**
 * The rows of a conversation, newest first for a list laid out from the bottom: each message in the
 * row of its kind, above it its disclaimer, and above the first message of each day that day's
 * timestamp. A long press hands the message to [onLongPress]; a tap on it or its reactions to
 * [onReact].
 */
class ConversationAdapter(
    private val onLongPress: (Message) -> Unit,
    private val audioPlayer: AudioPlayer,
    private val itemsFactory: ConversationAdapterItemsFactory,
    private val onReact: (Message) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A message yields either a Dialog row or a MessageRow, never both.
     */
    private sealed interface Row {
        data class MessageRow(val item: Item) : Row

        data class Timestamp(val message: Message) : Row

        data class Disclaimer(val message: Message) : Row

        data class Dialog(val message: Message) : Row
    }

    private val timestamps = DisplayedTimestampTracker()
    private val timestampPolicy = DefaultTimestampPolicy { false }
    /**
     * Newest first; replaced whole on each setMessages.
     */
    private var rows: List<Row> = emptyList()

    init {
        // Set in init, before the adapter can be attached, because RecyclerView rejects this
        // change once observers are registered.
        setHasStableIds(true)
    }

    /** Shows [messages], given oldest first; in a group, received ones show their sender. */
    fun setMessages(messages: List<Message>, isGroup: Boolean = false) {
        // The tracker gets the messages newest first, while the policy and the factory below get
        // them oldest first.
        timestamps.updateTimestamps(messages.asReversed())
        // Must run before createItems, which reads the edges of each run from the policy by index.
        timestampPolicy.setMessages(messages)
        val items = itemsFactory.createItems(messages, timestampPolicy, isGroup)
        // Items are reversed to newest first. Within each message the rows go message, disclaimer,
        // timestamp, which a list laid out from the bottom shows with the timestamp on top. A
        // message with both a disclaimer and a timestamp adds three rows; a plain one adds one.
        rows = items.asReversed().flatMap { item ->
            listOfNotNull(
                if (item.message.dialog != null && item.message.dialogFacet != null) Row.Dialog(item.message) else Row.MessageRow(item),
                Row.Disclaimer(item.message).takeIf { item.message.disclaimer != null },
                Row.Timestamp(item.message).takeIf { timestamps.shouldShowTimestamp(item.message.id) },
            )
        }
        // Rebinds every row; stable ids let RecyclerView match rows to the views it already shows.
        notifyDataSetChanged()
    }

    override fun getItemCount() = rows.size

    /**
     * Ids come from the hash of the message id. A message and its dialog row share one id, since a
     * message gets only one of them, while its timestamp and disclaimer rows shift the hash left
     * by 32 and 33 bits.
     */
    override fun getItemId(position: Int): Long = when (val row = rows[position]) {
        is Row.MessageRow -> row.item.message.id.hashCode().toLong()
        is Row.Timestamp -> row.message.id.hashCode().toLong() shl 32
        is Row.Disclaimer -> row.message.id.hashCode().toLong() shl 33
        is Row.Dialog -> row.message.id.hashCode().toLong()
    }

    /**
     * Each MessageRow maps its item kind to a view type; the factory decides the kind.
     */
    override fun getItemViewType(position: Int) = when (val row = rows[position]) {
        is Row.Timestamp -> TIMESTAMP
        is Row.Disclaimer -> DISCLAIMER
        is Row.Dialog -> DIALOG
        is Row.MessageRow -> when (row.item) {
            is Item.MessageItem -> TEXT
            is Item.PicItem -> PIC
            is Item.GifItem -> GIF
            is Item.DeletedMessageItem -> DELETED
            is Item.ButtonItem -> BUTTON
            is Item.AudioItem -> AUDIO
        }
    }

    /**
     * Holders are wired to the adapter's callbacks when they are created, so binding only supplies
     * data.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TIMESTAMP -> TimestampViewHolder(parent)
        DISCLAIMER -> DisclaimerViewHolder(parent.layoutInflater().inflate(R.layout.view_conversation_item_disclaimer, parent, false))
        PIC -> PicMessageViewHolder(parent).apply {
            setOnContentLongClick { message, _ -> onLongPress(message) }
            setOnPicClick(onReact)
            setOnReactionsClick(onReact)
        }
        GIF -> GifMessageViewHolder(parent).apply {
            setOnLongPressListener { message, _ -> onLongPress(message) }
            setOnTapListener(onReact)
            setOnReactionClickListener(onReact)
        }
        DELETED -> DeletedMessageViewHolder(parent)
        // A bare holder around ConversationDialogItemView; binding casts itemView back to that
        // class.
        DIALOG -> object : RecyclerView.ViewHolder(ConversationDialogItemView(parent.context)) {}
        BUTTON -> ButtonMessageViewHolder(parent).apply {
            // Button taps open the option's url and do nothing when it has none.
            setOnActionClick { option -> option.url?.let(parent.context::openUrl) }
        }
        AUDIO -> AudioMessageViewHolder(parent).apply {
            setOnLongClick(onLongPress)
            setOnItemViewClick { message, _ -> onReact(message) }
            setOnPlayClick(onReact)
        }
        else -> ConversationItemViewHolder(parent).apply {
            // This branch serves TEXT, which has no case of its own.
            setOnLongClick(onLongPress)
            setOnClickWithView { message, _ -> onReact(message) }
            setOnContentClick(onReact)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dialog rows exist only when dialog and dialogFacet are both set, which the non-null
        // assertions in the Dialog branch rely on.
        when (val row = rows[position]) {
            is Row.Timestamp -> (holder as TimestampViewHolder).bind(row.message.date)
            is Row.Disclaimer -> (holder as DisclaimerViewHolder).bind(row.message.disclaimer.orEmpty(), row.message.isByMe)
            is Row.Dialog -> (holder.itemView as ConversationDialogItemView).bind(row.message.dialog!!, row.message.dialogFacet!!) { option ->
                option.url?.let(holder.itemView.context::openUrl)
            }
            is Row.MessageRow -> when (val item = row.item) {
                is Item.MessageItem -> (holder as ConversationItemViewHolder).bind(item)
                is Item.PicItem -> (holder as PicMessageViewHolder).bind(item)
                is Item.GifItem -> (holder as GifMessageViewHolder).bind(item)
                is Item.DeletedMessageItem -> (holder as DeletedMessageViewHolder).bind(item)
                is Item.ButtonItem -> (holder as ButtonMessageViewHolder).bind(item)
                is Item.AudioItem -> (holder as AudioMessageViewHolder).bind(audioPlayer.session(item.message.audioUrl.orEmpty()), item)
            }
        }
    }

    /**
     * Audio holders are released and picture holders reset when RecyclerView recycles them; other
     * holders get no call.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as? AudioMessageViewHolder)?.release()
        (holder as? PicMessageViewHolder)?.reset()
    }

    /**
     * View-type codes; getItemViewType and onCreateViewHolder must agree on them.
     */
    private companion object {
        const val TEXT = 0
        const val TIMESTAMP = 1
        const val PIC = 2
        const val GIF = 3
        const val DELETED = 4
        const val BUTTON = 5
        const val AUDIO = 6
        const val DISCLAIMER = 7
        const val DIALOG = 8
    }
}
