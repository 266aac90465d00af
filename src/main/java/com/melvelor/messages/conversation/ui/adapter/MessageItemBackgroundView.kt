/*
 * Hosts a Compose-drawn bubble in a classic view, redrawn whenever applyStyle gives it a new
 * style.
 */
package com.melvelor.messages.conversation.ui.adapter

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.messages.conversation.ui.adapter.ConversationAdapterItemsFactory.Item.MessageItemStyle

/** The bubble behind a row's content, drawn by [renderBackground] in the row's style. */
class MessageItemBackgroundView(context: Context, attrs: AttributeSet?) : AbstractComposeView(context, attrs) {
    /**
     * Held as Compose state, so assigning it recomposes Content.
     */
    private var style: MessageItemStyle? by mutableStateOf(null)

    fun applyStyle(style: MessageItemStyle) {
        this.style = style
    }

    @Composable
    override fun Content() {
        // Draws nothing until a style is applied; renderBackground runs inside MelvelorTheme.
        style?.let { MelvelorTheme { renderBackground(it, Modifier.fillMaxSize()) } }
    }
}
