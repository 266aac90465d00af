/*
 * Wraps the given column content in a flat, full-width card with 16dp rounded corners, using the
 * group chat info card color.
 */
package com.melvelor.messages.groups.info.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun GroupChatInfoCard(content: @Composable ColumnScope.() -> Unit) {
    // Padding is applied before fillMaxWidth, so the card spans the width minus 32dp in total.
    // With zero elevation there is no shadow, and only the container color sets the card apart
    // from the background.
    Card(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = GroupChatStyle.infoCardColor
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        content = content
    )
}
