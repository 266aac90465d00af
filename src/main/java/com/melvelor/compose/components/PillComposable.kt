/*
 * Draws a pill-shaped chip with an optional icon and optional text, clipped to fully rounded ends,
 * filled, bordered, and clickable. The icon and the text each appear only when given, so passing
 * null for both yields an empty pill the size of its padding. Because enabled defaults to false,
 * the pill ignores taps unless the caller also passes enabled = true, even when onClick is
 * supplied.
 */
package com.melvelor.compose.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme

@Composable
fun Pill(
    @DrawableRes iconRes: Int?,
    text: String?,
    iconColor: Color = AppTheme.colors.textPrimary,
    textColor: Color = AppTheme.colors.textPrimary,
    textStyle: TextStyle = AppTheme.typography.caption,
    backgroundColor: Color = AppTheme.colors.accent.copy(alpha = 0.15f),
    enabled: Boolean = false,
    contentPadding: PaddingValues = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
    borderColor: Color = Color.Transparent,
    onClick: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // The caller's modifier is applied first, outside all of these. Clip comes before background
    // so the fill follows the rounded shape. Clickable comes before padding so the touch area
    // covers the whole padded pill.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(50)) // Rounded edges
            .background(backgroundColor) // Background color
            .border(1.dp, borderColor, RoundedCornerShape(50))
            .clickable(
                enabled = enabled,
                onClick = onClick
            )
            .padding(contentPadding), // Inner padding
        verticalAlignment = Alignment.CenterVertically, // Center content
        horizontalArrangement = Arrangement.spacedBy(4.dp) // Space between icon and text
    ) {
        if (iconRes != null) {
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier.size(18.dp), // Icon size
                tint = iconColor
            )
        }
        // Null, empty and whitespace-only text are all skipped, so text = " " adds no Text and,
        // because spacedBy only spaces present children, no 4 dp gap after the icon.
        if (!text.isNullOrBlank()) {
            Text(
                text = text,
                color = textColor, // Text color
                style = textStyle
            )
        }
    }
}
