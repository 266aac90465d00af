/*
 * A text view that shows the pinned label for pinned messages and is gone for all others; callers
 * bind each message through setMessage.
 */
package com.melvelor.messages.conversation.ui.pin

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.melvelor.R
import com.melvelor.messages.conversation.model.Message
import com.melvelor.setVisibleOrGone

/** Marks a pinned message at the top of its bubble. */
class ConversationItemPinView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    /**
     * Visibility is set on every call, so a recycled view showing an earlier pinned message hides
     * again.
     */
    fun setMessage(message: Message) {
        setVisibleOrGone(message.isPinned())
        setText(R.string.message_pinned)
    }
}
