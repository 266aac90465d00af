/*
 * Sets a message container's top and bottom margins from the style's clump flags, keeping its left
 * and right margins unchanged.
 */
package com.melvelor.messages.conversation.ui.adapter

import android.view.View
import android.view.ViewGroup
import com.melvelor.R
import com.melvelor.messages.conversation.ui.adapter.ConversationAdapterItemsFactory.Item.MessageItemStyle

/**
 * Helper class to handle margin calculations for conversation message items
 */
class MessageMarginHelper {

    /**
     * Applies appropriate clump margins based on the message style
     */
    fun applyClumpMargins(style: MessageItemStyle, container: View) {
        
        val bigMargin = container.resources.getDimensionPixelSize(R.dimen.conversation_item_vertical_margin_big)
        val smallMargin = container.resources.getDimensionPixelSize(R.dimen.conversation_item_vertical_margin_small)

        // A message marked isClumpTop gets the big gap above it and any other message gets the
        // small one; the bottom margin follows isClumpBottom the same way.
        val topMargin = when {
            style.isClumpTop -> bigMargin
            else -> smallMargin
        }

        val bottomMargin = when {
            style.isClumpBottom-> bigMargin
            else -> smallMargin
        }

        // The container must carry margin-capable layout params for this cast to succeed;
        // reassigning them afterwards requests a new layout.
        val layoutParams = container.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(
            layoutParams.leftMargin,
            topMargin,
            layoutParams.rightMargin,
            bottomMargin
        )
        container.layoutParams = layoutParams
    }
}
