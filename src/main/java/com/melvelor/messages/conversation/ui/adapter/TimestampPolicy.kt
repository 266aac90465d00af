/*
 * Decides, for each adapter position, whether a time label goes before or after a message in the
 * list given to setMessages.
 */
package com.melvelor.messages.conversation.ui.adapter

import com.melvelor.messages.conversation.model.Message

/** Where a message's time is shown: before it, after it, or with its neighbours'. */
interface TimestampPolicy {
    fun setMessages(messages: List<Message>)

    fun showTimestampBefore(position: Int): Boolean

    fun showTimestampAfter(position: Int): Boolean
}
