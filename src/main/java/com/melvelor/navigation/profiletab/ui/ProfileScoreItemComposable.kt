/*
 * Draws a profile-score row as a full-width card with rounded 16dp corners, with a 48dp
 * ProfileScoreIndicator showing score on the left and the title above the message on the right.
 * The whole row, not just the indicator, sends taps to onClick. showIndicator defaults to false in
 * Compose inspection mode and is used only as the indicator's label-animation flag, so previews
 * render without that animation. score is passed to the indicator unchanged.
 */
package com.melvelor.navigation.profiletab.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import com.melvelor.compose.utils.withAlpha
import com.melvelor.profile.components.ProfileScoreIndicator

/**
 * Profile score item composable for Profile Tab.
 * Properties: score, title, message
 */
@Composable
fun ProfileScoreItemComposable(
    title: String,
    message: String,
    score: Int,
    onClick: () -> Unit,
    showIndicator: Boolean = !LocalInspectionMode.current,
) {
    // The first 16dp horizontal padding keeps the card away from the screen edges. The second
    // padding, after clickable, insets the content while leaving the padded area tappable.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(cardBackgroundColor(AppTheme.colors))
            .clickable(onClick = onClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Score indicator

        ProfileScoreIndicator(
            progress = score,
            size = 48.dp,
            style = AppTheme.typography.caption,
            backgroundColor = AppTheme.colors.accent.copy(alpha = 0.1f),
            isAnimateProgressLabel = showIndicator,
        )

        // Together with the column's 4dp start padding, this leaves 20dp between the indicator and
        // the text.
        Spacer(Modifier.width(16.dp))

        // spacedBy puts 4dp between title and message. The 16dp end padding is added on top of the
        // row's own padding.
        Column(
            modifier = Modifier.padding(start = 4.dp, end = 16.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = title,
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.title,
            )
            // Unlike the info card, this row does not skip blank strings, so an empty message
            // still takes a Text slot and the 4dp gap.
            Text(
                text = message,
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.bodySmall.withAlpha(0.7f),
            )
        }
    }
}
