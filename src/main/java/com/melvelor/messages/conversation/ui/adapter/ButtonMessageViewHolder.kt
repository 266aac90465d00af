/*
 * Renders a conversation item that shows a tappable action caption with an optional leading icon,
 * aligned left or right by authorship. The adapter supplies callbacks through the two setters,
 * which store them in fields. Those fields are read only when a click happens, so a callback set
 * after bind still takes effect. bind fills in the avatar, the caption and icon colors, the
 * background style, clump margins and alignment, then attaches click listeners that capture the
 * bound item.
 */
package com.melvelor.messages.conversation.ui.adapter

import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.MessageItemBinding

import com.melvelor.R
import com.melvelor.compose.utils.toColorInt
import com.melvelor.data.PrinoZa
import com.melvelor.layoutInflater
import com.melvelor.messages.conversation.model.Message
import com.melvelor.messages.conversation.model.resolveTextColor
import com.melvelor.messages.conversation.ui.adapter.ConversationAdapterItemsFactory.Item

private typealias ButtonClickCallback = (Message) -> Unit

/**
 * Inflates view_conversation_item_button without attaching it to the parent, as RecyclerView
 * expects, and binds its views once through MessageItemBinding.
 */
class ButtonMessageViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    parent.layoutInflater().inflate(R.layout.view_conversation_item_button, parent, false)
) {
    private val binding = MessageItemBinding.bind(itemView)
    private var onButtonClick: ButtonClickCallback? = null
    private var onActionClick: ((PrinoZa.PrinoZaOption) -> Unit)? = null
    private val messageStyleApplier = MessageMarginHelper()

    fun setOnButtonClick(listener: ButtonClickCallback?) {
        onButtonClick = listener
    }

    fun setOnActionClick(listener: ((PrinoZa.PrinoZaOption) -> Unit)?) {
        onActionClick = listener
    }

    fun bind(messageItem: Item.ButtonItem) {
        val message = messageItem.message

        bindAvatar(messageItem)
        bindButton(messageItem)

        binding.messageBackground.applyStyle(messageItem.style)

        messageStyleApplier.applyClumpMargins(messageItem.style, binding.messageContainer)

        applyAlignment(message)
        bindClicks(messageItem)
    }

    private fun bindClicks(messageItem: Item.ButtonItem) {
        // A tap on the sender avatar passes the whole message to onButtonClick, while a tap on the
        // message background passes only the item's action to onActionClick; every bind replaces
        // both listeners so they capture the current item.
        binding.senderAvatar.setOnClickListener { onButtonClick?.invoke(messageItem.message) }
        binding.messageBackground.setOnClickListener { onActionClick?.invoke(messageItem.action) }
    }

    private fun bindAvatar(messageItem: Item.ButtonItem) {
        val message = messageItem.message
        SenderInfoBinder.bind(
             message,
             binding.senderAvatar,
             null,
             messageItem.style.senderAvatarVisibility,
             messageItem.style.senderNameVisibility,
        )
    }

    private fun bindButton(messageItem: Item.ButtonItem) {
        val action = messageItem.action
        val message = messageItem.message
        // The caption text and the arrow icon take one color resolved from the message and this
        // item view, so the two always match.
        val color = resolveTextColor(message, itemView)
        binding.actionText.text = action.caption
        binding.actionText.setTextColor(color)
        binding.arrowIcon.setColorFilter(color)
        val icon = action.prefixIcon
        binding.actionIcon.isVisible = icon != null
        // The icon view is hidden when there is no prefix icon; a color filter is applied only
        // when the icon defines a color and toColorInt converts it to a non-null value.
        if (icon != null) {
            binding.actionIcon.setImageResource(icon.resourceId)
            icon.iconColor?.let {
                val iconColor = it.toColorInt(itemView.context)
                if (iconColor != null) {
                    binding.actionIcon.setColorFilter(iconColor)
                }
            }
        }
    }

    private fun applyAlignment(message: Message) {
        (binding.messageContainer.layoutParams as ConstraintLayout.LayoutParams).apply {
            // Bias 1 places own messages at the end and bias 0 places others at the start.
            // Reassigning layoutParams triggers a new layout pass.
            horizontalBias = if (message.isByMe) 1F else 0F
            binding.messageContainer.layoutParams = this
        }
    }
}
