/*
 * Draws a circular check indicator of the given size that only displays state and does not handle
 * clicks. When checked, it is an accent-filled circle with a confirm icon. When unchecked, it is a
 * transparent circle with a 1dp outline. The border and icon colours switch on the theme's isDark
 * flag.
 */
package com.melvelor.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import app.compose.theme.AppTheme
import com.melvelor.R

@Composable
fun checkbox(
    size: Dp,
    checked: Boolean,
) {
    // The border is the foreground colour at 70% opacity, using the dark variant in dark themes,
    // and it is only used in the unchecked state.
    val borderColor = (if (AppTheme.colors.isDark) AppTheme.colors.darkForeground else AppTheme.colors.foreground).copy(alpha = 0.7f)
    val checkIconTint = if (AppTheme.colors.isDark) AppTheme.colors.darkOnAccent else AppTheme.colors.foreground
    val containerColor = if (checked) AppTheme.colors.accent else Color.Transparent

    // A checked box gets an empty Modifier, which leaves the chain unchanged in then(), so the
    // filled accent circle has no outline.
    val borderModifier = if (checked) {
        Modifier
    } else {
        Modifier.border(
            width = 1.dp,
            color = borderColor,
            shape = CircleShape
        )
    }

    // The background comes before the border in the chain, so any border is drawn over the fill;
    // both use CircleShape, so they line up.
    Box(
        modifier = Modifier
            .size(size)
            .background(
                color = containerColor,
                shape = CircleShape
            )
            .then(borderModifier),
        contentAlignment = Alignment.TopStart
    ) {
        // The box aligns children to TopStart, but the icon overrides this with Center.
        // fillMaxSize(0.8f) on a 20dp box gives a 16dp icon, leaving 2dp on each side.
        if (checked) {
            Icon(
                painter = painterResource(R.drawable.ic_jr3_confirm),
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxSize(0.8f),
                tint = checkIconTint,
                contentDescription = null
            )
        }
    }
}
