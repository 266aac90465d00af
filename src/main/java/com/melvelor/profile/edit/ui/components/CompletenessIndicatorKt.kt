/*
 * Renders one profile-completeness row: a 48dp ring showing a 0 to 1 progress fraction around a
 * centered text label, then a title with an optional trailing icon-with-text above a full-width
 * linear bar. Both the ring and the bar read the same fraction. CompletenessProgressIndicator
 * turns a ProfileEditResponse.Progress into these parameters, and the whole row is the click
 * target.
 */
package com.melvelor.profile.edit.ui.components

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import com.melvelor.compose.components.IconWithTextComposable
import com.melvelor.compose.components.LinearProgressBar
import com.melvelor.icon.IconWithText
import com.melvelor.profile.edit.data.ProfileEditResponse
import com.melvelor.profile.edit.logic.formatProgress
import com.melvelor.profile.edit.logic.hasProgressAction

@Composable
fun CompletenessIndicator(
    progress: Float,
    label: String,
    title: String,
    text: IconWithText?,
    enabled: Boolean,
    onClick: () -> Unit
) {
    // Clickable comes before the paddings, so the padded area also responds to taps; with enabled
    // false the row is still drawn but ignores clicks.
    Row(
        modifier = Modifier.fillMaxWidth()
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = AppTheme.spacing.medium)
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        ////////////////////////////////
        // Circular Progress Bar
        ////////////////////////////////
        Box(
            modifier = Modifier.size(48.dp),
            contentAlignment = Alignment.Center,
        ) {

            // Draw a circular outline behind the circular progress bar
            Text(
                text = label,
                style = AppTheme.typography.titleSmall
            )
            // Box children stack in call order, so the label is drawn first, then this outline
            // ring, then the progress arc on top. The 4dp border matches the arc's strokeWidth, so
            // the arc covers the outline wherever progress has reached and the outline shows
            // through for the rest.
            Box(
                modifier = Modifier.fillMaxSize()
                    .border(
                        width = 4.dp,
                        color = AppTheme.colors.outline,
                        shape = CircleShape
                    ),
            )
            // Draw the circular progress bar
            CircularProgressIndicator(
                progress = progress,
                modifier = Modifier.fillMaxSize(),
                color = AppTheme.colors.progress,
                strokeWidth = 4.dp
            )
        }

        Spacer(Modifier.width(12.dp))

        ////////////////////////////////
        // Title and linear progress
        ////////////////////////////////
        Column(
            modifier = Modifier
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = title,
                    style = AppTheme.typography.titleMedium
                )
                // The weighted spacer takes all leftover width, pushing the optional
                // icon-with-text to the trailing edge; when text is null nothing is drawn after
                // the title.
                Spacer(Modifier.weight(1f))
                text?.let {
                    IconWithTextComposable(it)
                }
            }
            Spacer(Modifier.height(8.dp))
            // This bar takes the same fraction as the ring, so the two indicators always show the
            // same amount.
            LinearProgressBar(
                progress = progress,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

@Composable
fun CompletenessProgressIndicator(
    progress: ProfileEditResponse.Progress,
    onClick: () -> Unit
) {

    // The value is treated as a percentage: 75 becomes 0.75f, filling three quarters of both ring
    // and bar. The label comes from formatProgress rather than from this fraction, and the row is
    // clickable only when hasProgressAction is true.
    CompletenessIndicator(
        progress = progress.value.toFloat() / 100f,
        label = progress.formatProgress(),
        title = progress.title,
        text = progress.iconWithText,
        enabled = progress.hasProgressAction,
        onClick = onClick
    )
}
