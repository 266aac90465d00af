/*
 * Shows the sender's avatar and name in a row, using the visibilities the caller passes. A message
 * without a sender gets null assets and a null name, and rows without a name view skip the name.
 */
package com.melvelor.messages.conversation.ui.adapter

import android.widget.TextView
import com.melvelor.messages.conversation.model.Message
import com.melvelor.view.ImageAssetsView

/** Shows who wrote a message in a row, with the visibilities its style gives. */
object SenderInfoBinder {
    fun bind(message: Message, avatarView: ImageAssetsView, nameView: TextView?, avatarVisibility: Int, nameVisibility: Int) {
        avatarView.visibility = avatarVisibility
        avatarView.assets = message.sender?.avatar
        nameView?.visibility = nameVisibility
        nameView?.text = message.sender?.name
    }
}
