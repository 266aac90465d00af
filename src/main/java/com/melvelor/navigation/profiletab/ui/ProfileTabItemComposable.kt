/*
 * Draws one tappable profile tab row on a rounded card: an optional leading icon, a title with an
 * optional dimmed subtitle, and a trailing chevron. It keeps no state; content and the click
 * handler come from the caller.
 */
package com.melvelor.navigation.profiletab.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.melvelor.R
import com.melvelor.compose.components.Icon as MelvelorIcon
import com.melvelor.compose.components.MelvelorIconView as MelvelorIcon
import com.melvelor.icon.MelvelorIcon as Icon
import app.compose.theme.AppTheme

/**
 * Modifier order matters: the first 16dp horizontal padding is margin outside the card, clip
 * precedes clickable and background so ripple and fill follow the 16dp corners, and the final
 * padding insets content inside the card.
 */
@Composable
fun ProfileTabItemComposable(
    icon: Icon?,
    title: String,
    subtitle: String = "",
    onClick: () -> Unit,
) = Row(
    modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp)
        .clip(RoundedCornerShape(16.dp))
        .clickable(onClick = onClick)
        .background(profileTabItemBackgroundColor(AppTheme.colors))
        .padding(16.dp),
    verticalAlignment = Alignment.CenterVertically
) {
    // A null icon drops the leading slot, so the text starts at the card's inner padding.
    icon?.let {
        // size(48.dp) followed by padding(6.dp) leaves 48 - 2×6 = 36dp for the drawn icon.
        MelvelorIcon(
            it, modifier = Modifier
                .size(48.dp)
                .padding(6.dp),
            tint = AppTheme.colors.icon_1
        )
    }
    // weight(1F) stretches the text over the remaining width, keeping the chevron at the end.
    Column(
        modifier = Modifier
            .padding(horizontal = 8.dp)
            .weight(1F),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            style = AppTheme.typography.typography_f1
        )
        // subtitle defaults to an empty string, so omitting it shows the title only;
        // whitespace-only text is skipped too.
        if (subtitle.isNotBlank()) {
            // 70% alpha dims the subtitle relative to the title.
            Text(
                text = subtitle,
                modifier = Modifier.alpha(0.7f),
                style = AppTheme.typography.typography_b4
            )
        }
    }
    // Same faint decorative chevron as the header, at 24dp instead of 28dp.
    MelvelorIcon(
        drawableRes = R.drawable.ic_jr3_chevron_right,
        contentDescription = null,
        modifier = Modifier.size(24.dp),
        tint = AppTheme.colors.icon_1.copy(alpha = 0.3f)
    )
}
