/*
 * Shows, above a message, the title, text and optional first image of the message it replies to,
 * and hides itself when there is none. The click listener is set for each bound message and
 * forwards that message to whatever callback setOnMessageClick stored.
 */
package com.melvelor.messages.conversation.ui.reply

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.ConversationItemReplyViewBinding
import coil.load
import com.melvelor.messages.conversation.model.Message
import com.melvelor.setVisibleOrGone

/** Above a message's text: the message it answers, if any; a tap hands the message on. */
class ConversationItemReplyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val binding = ConversationItemReplyViewBinding.inflate(LayoutInflater.from(context), this)
    private var onMessageClick: ((Message) -> Unit)? = null

    fun setOnMessageClick(listener: ((Message) -> Unit)?) {
        onMessageClick = listener
    }

    fun setMessage(message: Message) {
        val reply = message.replyTo
        // Visibility is set before the early return, so a recycled view hides when the new message
        // has no reply.
        setVisibleOrGone(reply != null)
        if (reply == null) return
        binding.title.text = reply.title
        binding.message.text = reply.text
        // Only the first image's url is used; a missing or empty list hides the image view.
        val image = reply.image?.firstOrNull()?.url
        binding.image.setVisibleOrGone(image != null)
        if (image != null) binding.image.load(image)
        // The callback is read at click time, so setting it after setMessage still takes effect.
        setOnClickListener { onMessageClick?.invoke(message) }
    }
}
