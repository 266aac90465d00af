/*
 * Renders an IconWithText as a horizontal row holding an optional 22.dp icon and then an optional
 * title, spaced 4.dp apart and centred vertically. The icon and the title share one color, which
 * is converted from the model and given the theme's primary content color as its default.
 */
package com.melvelor.compose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import com.melvelor.compose.utils.toComposeColor
import com.melvelor.icon.IconWithText

@Composable
fun IconWithTextComposable(iconWithText: IconWithText) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        val defaultColor = AppTheme.colors
        // The theme's contentPrimary is passed to toComposeColor as a default, and the result
        // colors both the icon and the title.
        val baseColor = iconWithText.color.toComposeColor(defaultColor.contentPrimary)

        iconWithText.icon?.let {
            MelvelorIconView(it, Modifier.size(22.dp), baseColor)
        }
        // A null, empty or whitespace-only title adds no Text child, so a row with only an icon
        // gets no trailing 4.dp gap.
        if (!iconWithText.title.isNullOrBlank()) {
            Text(
                text = iconWithText.title,
                color = baseColor,
                style = AppTheme.typography.iconText
            )
        }
    }
}
