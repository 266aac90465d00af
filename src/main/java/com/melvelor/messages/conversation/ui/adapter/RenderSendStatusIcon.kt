/*
 * Sets up the status icon of a message row. The icon is hidden for other users' messages.
 * Otherwise it shows the failed drawable when the message can be retried and the sent drawable
 * when it cannot, and only a failed icon gets the retry click.
 */
package com.melvelor.messages.conversation.ui.adapter

import android.view.View
import android.widget.ImageView
import com.melvelor.R
import com.melvelor.messages.conversation.model.Message

/** The mark beside the user's own messages: sent, or failed when the API offers to retry it. */
object RenderSendStatusIcon {
    enum class Status { SENT, FAILED }

    fun statusOf(message: Message) = if (message.canRetry()) Status.FAILED else Status.SENT

    fun render(message: Message, icon: ImageView, onRetry: (() -> Unit)? = null) {
        icon.visibility = if (message.isByMe) View.VISIBLE else View.GONE
        val failed = statusOf(message) == Status.FAILED
        icon.setImageResource(if (failed) R.drawable.ic_message_failed else R.drawable.ic_message_sent)
        // A sent message, or a missing callback, sets a null listener, so a recycled row never
        // keeps an earlier row's retry action.
        icon.setOnClickListener(onRetry?.takeIf { failed }?.let { retry -> View.OnClickListener { retry() } })
    }
}
