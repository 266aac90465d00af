/*
 * Draws the rounded message bubble background in Compose, with optional tails at the bottom
 * corners. renderBackground picks the sent or received theme colour from the style and passes it
 * to renderBubbleTails. That function stacks a padded rounded body and up to two tail icons in one
 * Box, all tinted the same colour.
 */
package com.melvelor.messages.conversation.ui.adapter

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import com.melvelor.R
import com.melvelor.compose.components.Icon
import com.melvelor.messages.conversation.ui.adapter.ConversationAdapterItemsFactory.Item.MessageItemStyle

@Composable
internal fun renderBackground(
    style: MessageItemStyle,
    modifier: Modifier = Modifier
) {
    val backgroundColor =
        if (style.isReceived) AppTheme.colors.bubbleReceived else AppTheme.colors.bubbleSent

    renderBubbleTails(backgroundColor, style.showLeftArrow, style.showRightArrow, modifier)
}

@Composable
fun renderBubbleTails(
    backgroundColor: Color,
    showLeftTail: Boolean,
    showRightTail: Boolean,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 5.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(backgroundColor)
        )

        if (showLeftTail) {
            Icon(
                drawableRes = R.drawable.ic_jr3_bubble_tail,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .scale(-1f, 1f),
                tint = backgroundColor
            )
        }

        if (showRightTail) {
            Icon(
                drawableRes = R.drawable.ic_jr3_bubble_tail,
                contentDescription = null,
                modifier = Modifier.align(Alignment.BottomEnd),
                tint = backgroundColor
            )
        }
    }
}
