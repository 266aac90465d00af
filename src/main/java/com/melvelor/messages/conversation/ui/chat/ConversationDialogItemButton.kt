/*
 * Holds the text, icon, background colour and click action for one option button in a conversation
 * dialog.
 */
package com.melvelor.messages.conversation.ui.chat

import androidx.compose.ui.graphics.Color
import com.melvelor.icon.MelvelorIcon

internal data class ConversationDialogItemButton(
    val title: String,
    val subtitle: String,
    val icon: MelvelorIcon,
    val iconBackgroundColor: Color,
    val onClick: () -> Unit,
)
