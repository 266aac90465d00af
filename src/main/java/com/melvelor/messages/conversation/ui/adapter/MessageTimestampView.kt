/*
 * Shows the send time of a message in the short time style of the default locale. The colour comes
 * from resolveTextColor for this message and view, so both update together on every setMessage
 * call.
 */
package com.melvelor.messages.conversation.ui.adapter

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.melvelor.messages.conversation.model.Message
import com.melvelor.messages.conversation.model.resolveTextColor
import java.text.DateFormat

/** The time a message was sent, inside its bubble. */
class MessageTimestampView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    fun setMessage(message: Message) {
        text = DateFormat.getTimeInstance(DateFormat.SHORT).format(message.date)
        setTextColor(resolveTextColor(message, this))
    }
}
