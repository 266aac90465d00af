/*
 * Holds a sent Message plus an optional Announcement and an optional PrinoZa, either of which may
 * be null.
 */
package app.messages.conversation

import com.melvelor.data.Announcement
import com.melvelor.data.PrinoZa
import com.melvelor.messages.conversation.model.Message

internal data class SendMessageResponse(
    val message: Message,
    val announcement: Announcement?,
    val afterMessageSentDialog: PrinoZa?
)
