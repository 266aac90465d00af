package com.melvelor.messages.conversation.model

import android.view.View
import androidx.core.content.ContextCompat
import com.melvelor.R

/** The colour of a message's text, readable on its bubble: the user's own or a received one. */
fun resolveTextColor(message: Message, view: View): Int =
    ContextCompat.getColor(view.context, if (message.isByMe) R.color.message_text_mine else R.color.message_text_theirs)
