/*
 * Draws a missing-data form's icon as an accent-tinted glyph on a faint accent circle whose
 * strength depends on the theme.
 */
package com.melvelor.missingdata

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme

@Composable
fun MissingDataIcon(drawableRes: Int) {
    val colors = AppTheme.colors
    // Accent tint strength for the circle background: a faint 0.07 on dark themes, 0.24 on light
    // ones. The 64dp box minus 12dp padding on each side leaves 40dp for the icon.
    val alpha = if (colors.isDark()) 0.07f else 0.24f
    // The 50 in RoundedCornerShape is a percentage, which makes a circle; clipping before the
    // background keeps the tint inside it, and the null description makes screen readers treat the
    // icon as decoration.
    Icon(
        painterResource(drawableRes),
        null,
        Modifier
            .size(64.dp)
            .clip(RoundedCornerShape(50))
            .background(colors.accent.copy(alpha = alpha))
            .padding(12.dp),
        tint = colors.accent,
    )
}
