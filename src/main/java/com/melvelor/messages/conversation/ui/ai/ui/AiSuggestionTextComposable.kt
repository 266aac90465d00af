/*
 * Shows a suggestion string as body text in a full-width box on the theme background, with more
 * padding at the top and bottom than at the sides.
 */
package com.melvelor.messages.conversation.ui.ai.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme

@Composable
fun AiSuggestionTextComposable(suggestion: String) {
    // Padding comes after background, so the background colour also fills the padded area.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.background)
            .padding(
                start = 16.dp,
                end = 16.dp,
                top = 24.dp,
                bottom = 32.dp,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // No maxLines is set, so a long suggestion wraps over as many lines as it needs.
        Text(
            text = suggestion,
            style = AppTheme.typography.bodyMedium,
        )
    }
}
