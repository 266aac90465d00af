/*
 * Hosts the Compose attachment preview inside a classic view hierarchy. setMessage and setShape
 * write into Compose snapshot state, which makes Content recompose with the new values. The view
 * hides itself when the message carries no attachment, and a tap opens the attachment's URL
 * through the view's context.
 */
package com.melvelor.messages.conversation.ui.attachement

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.unit.dp
import attachment.AttachmentPreview
import com.melvelor.messages.conversation.model.Message
import com.melvelor.openUrl
import com.melvelor.setVisibleOrGone

/** The preview of the link a message carries ([AttachmentPreview]); a tap opens the link. */
class ConversationItemAttachmentView(context: Context, attrs: AttributeSet?) : AbstractComposeView(context, attrs) {
    /**
     * Snapshot state, so assigning it in setMessage triggers recomposition of Content.
     */
    private var shown: Message? by mutableStateOf(null)
    /**
     * Uses 8 dp rounded corners until setShape is called.
     */
    private var previewShape: Shape by mutableStateOf(RoundedCornerShape(8.dp))

    fun setMessage(message: Message) {
        shown = message
        // Visibility is set here, not in Content, so a row without an attachment takes up no
        // space.
        setVisibleOrGone(message.attachment != null)
    }

    fun setShape(shape: Shape) {
        previewShape = shape
    }

    @Composable
    override fun Content() {
        // Draws nothing before the first setMessage or when the message has no attachment.
        val message = shown ?: return
        val attachment = message.attachment ?: return
        AttachmentPreview(message.isByMe, attachment, { context.openUrl(attachment.url) }, previewShape)
    }
}
