package com.melvelor.messages.conversation.ui.adapter

import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.melvelor.R
import com.melvelor.layoutInflater
import com.melvelor.messages.conversation.model.Message
import java.text.DateFormat

/**
 * The rows of a conversation, newest first for a list laid out from the bottom: each message, and
 * above the first message of each day that day's timestamp.
 */
class ConversationAdapter(
    private val onLongPress: (Message) -> Unit = {},
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private sealed interface Row {
        data class Text(val message: Message, val showTime: Boolean) : Row

        data class Timestamp(val message: Message) : Row
    }

    private val timestamps = DisplayedTimestampTracker()
    private val timestampPolicy = DefaultTimestampPolicy { false }
    private var rows: List<Row> = emptyList()

    init {
        setHasStableIds(true)
    }

    /** Shows [messages], given oldest first. */
    fun setMessages(messages: List<Message>) {
        val newestFirst = messages.asReversed()
        timestamps.updateTimestamps(newestFirst)
        timestampPolicy.setMessages(messages)
        rows = newestFirst.flatMapIndexed { i, message ->
            val row = Row.Text(message, timestampPolicy.showTimestampAfter(messages.lastIndex - i))
            if (timestamps.shouldShowTimestamp(message.id)) listOf(row, Row.Timestamp(message)) else listOf(row)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount() = rows.size

    override fun getItemId(position: Int): Long = when (val row = rows[position]) {
        is Row.Text -> row.message.id.hashCode().toLong()
        is Row.Timestamp -> row.message.id.hashCode().toLong() shl 32
    }

    override fun getItemViewType(position: Int) = if (rows[position] is Row.Text) TEXT else TIMESTAMP

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TIMESTAMP) TimestampViewHolder(parent)
        else object : RecyclerView.ViewHolder(parent.layoutInflater().inflate(R.layout.view_conversation_item, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val row = rows[position]) {
            is Row.Timestamp -> (holder as TimestampViewHolder).bind(row.message.date)
            is Row.Text -> {
                val gravity = if (row.message.isByMe) Gravity.END else Gravity.START
                holder.itemView.requireViewById<TextView>(R.id.messageText).apply {
                    visibility = if (row.message.gifUrl != null && !row.message.isDeleted) TextView.GONE else TextView.VISIBLE
                    text = when {
                        row.message.isDeleted -> context.getString(R.string.message_deleted)
                        row.message.isAudio -> context.getString(R.string.message_audio)
                        else -> row.message.text
                    }
                    setBackgroundResource(if (row.message.isByMe) R.color.message_bubble_mine else R.color.message_bubble_theirs)
                    (layoutParams as LinearLayout.LayoutParams).gravity = gravity
                }
                holder.itemView.requireViewById<ImageView>(R.id.messageGif).apply {
                    val gif = row.message.gifUrl?.takeIf { !row.message.isDeleted }
                    visibility = if (gif != null) ImageView.VISIBLE else ImageView.GONE
                    (layoutParams as LinearLayout.LayoutParams).gravity = gravity
                    if (gif != null) load(gif) { placeholder(R.drawable.gif_placeholder); error(R.drawable.gif_placeholder) }
                }
                holder.itemView.setOnLongClickListener { onLongPress(row.message).let { true } }
                holder.itemView.requireViewById<TextView>(R.id.messageTime).apply {
                    text = DateFormat.getTimeInstance(DateFormat.SHORT).format(row.message.date)
                    visibility = if (row.showTime) TextView.VISIBLE else TextView.GONE
                    (layoutParams as LinearLayout.LayoutParams).gravity = gravity
                }
            }
        }
    }

    private companion object {
        const val TEXT = 0
        const val TIMESTAMP = 1
    }
}
