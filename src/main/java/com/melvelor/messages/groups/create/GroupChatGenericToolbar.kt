/*
 * Draws a top bar for group chat creation, with a title and an optional subtitle, and an optional
 * text button at each side. All content is passed in by the caller, so the bar keeps no state of
 * its own. A button is shown only when its label has visible text, and its click handler runs on
 * the caller's side.
 */
package com.melvelor.messages.groups.create

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import com.melvelor.compose.components.ToolbarTextButton

@Composable
internal fun GroupChatGenericToolbar(
    title: String,
    subtitle: String = "",
    startText: String = "",
    startEnabled: Boolean = true,
    startOnClick: () -> Unit = {},
    endText: String = "",
    endEnabled: Boolean = true,
    endOnClick: () -> Unit = {},
) {
    // Box layers its children, so the title column is centred across the full width rather than in
    // the space between the buttons.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // A blank or whitespace-only label removes the button entirely, so startEnabled and
        // startOnClick then do nothing.
        if (startText.isNotBlank()) {
            ToolbarTextButton(
                modifier = Modifier.align(Alignment.CenterStart),
                onClick = startOnClick,
                enabled = startEnabled,
            ) {
                Text(text = startText)
            }
        }
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = title,
                style = AppTheme.typography.title,
            )
            // With the default empty subtitle, only the title line is drawn.
            if (subtitle.isNotBlank()) {
                Text(
                    text = subtitle,
                    style = AppTheme.typography.subtitle,
                )
            }
        }
        if (endText.isNotBlank()) {
            // Only this end button is given the theme's button style explicitly.
            ToolbarTextButton(
                modifier = Modifier.align(Alignment.CenterEnd),
                style = AppTheme.typography.button,
                onClick = endOnClick,
                enabled = endEnabled,
            ) {
                Text(
                    text = endText,
                )
            }
        }
    }
}
