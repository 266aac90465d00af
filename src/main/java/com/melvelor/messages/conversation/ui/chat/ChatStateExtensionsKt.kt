/*
 * Turns chat state into view content. It fills the empty-chatbot view from a conversation's
 * topics, and it turns the UI state's bottom indicator into label text, colour and icon. Colour
 * and icon come only from a Seen indicator, so every other indicator gives null for them.
 */
package com.melvelor.messages.conversation.ui.chat

import android.content.Context
import com.melvelor.R
import com.melvelor.compose.utils.toColorInt
import com.melvelor.icon.MelvelorIcon
import com.melvelor.messages.conversation.bottomindicator.BottomIndicator
import com.melvelor.messages.conversation.model.Conversation
import helper.DateFormatter2

/**
 * Nothing is set unless the conversation is a chatbot conversation with non-null topics, so in any
 * other case the view keeps whatever title, subtitle and topics it already had.
 */
fun EmptyChatbotView.applyEmptyChatbotState(conversation: Conversation) {
    if (conversation is Conversation.ChatBotConversation && conversation.topics != null) {
        setTitle(conversation.topics.emptyTitle)
        setSubtitle(conversation.topics.emptySubtitle)
        setTopics(conversation.topics.items)
    }
}

/**
 * This gives null when the indicator is not Seen, or when it has no seen label or the label has no
 * colour.
 */
fun ChatViewModel.UiState.getSeenLabelColor(context: Context): Int? =
    (bottomIndicator as? BottomIndicator.Seen)?.seenLabel?.color?.toColorInt(context)

fun ChatViewModel.UiState.getSeenLabelIcon(): MelvelorIcon? =
    (bottomIndicator as? BottomIndicator.Seen)?.seenLabel?.icon

fun ChatViewModel.UiState.getBottomIndicatorText(context: Context): String =
    when (val indicator = bottomIndicator) {
        is BottomIndicator.Empty -> ""
        is BottomIndicator.BlockedByPartner -> context.getString(R.string.profile_thispersonblockedyou)
        is BottomIndicator.PartnerBlockedByMe -> context.getString(R.string.profile_contact_blocked, indicator.userName)
        is BottomIndicator.ReadConfirmationAvailable -> context.getString(R.string.message_read_request)
        is BottomIndicator.Seen -> {
            // The formatted "read" text is built even when a label title will replace it.
            val seenText = context.getString(
                R.string.message_read,
                DateFormatter2.formatTime(indicator.seenTime)
            )
            // A title on the seen label takes priority over the formatted read time.
            indicator.seenLabel?.title ?: seenText
        }
    }
