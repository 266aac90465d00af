/*
 * Draws a ring-shaped progress gauge whose arc color depends on which integer range the progress
 * value falls in. Progress is clamped, matched against a range-to-color map (by default four
 * theme-colored quarters), and the matched color is animated before drawing. Two full-size
 * indicators are stacked in a Box: a complete background ring, then the progress arc on top.
 */
package com.melvelor.compose.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme

@Composable
fun ColoredCircularProgressIndicator(
    progress: Int,
    modifier: Modifier = Modifier,
    colorLevels: Map<IntRange, Color> = defaultColorLevels(),
    backgroundColor: Color = AppTheme.colors.background,
    strokeWidth: Dp = 4.dp,
) {
    // Clamping keeps the arc fraction within 0f..1f, so an input of 150 draws a full arc and uses
    // the color for 100.
    val progressClamped = progress.coerceIn(0, 100)

    // Determine the color based on the progress value by matching ranges
    val color = getColorForProgress(colorLevels, progressClamped)

    // Animate the color change smoothly
    val animatedColor = animateColorAsState(
        label = "Animated color",
        targetValue = color ?: backgroundColor,
        animationSpec = tween(),
    )

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        // Full ring in the background color, drawn underneath the progress arc
        CircularProgressIndicator(
            progress = 1f,
            modifier = Modifier.fillMaxSize(),
            color = backgroundColor,
            strokeWidth = strokeWidth,
        )
        // Progress arc in the animated level color
        CircularProgressIndicator(
            progress = progressClamped / 100f,
            modifier = Modifier.fillMaxSize(),
            color = animatedColor.value,
            strokeWidth = strokeWidth,
            strokeCap = StrokeCap.Round,
        )
    }
}

@Composable
private fun defaultColorLevels(): Map<IntRange, Color> {
    // The ranges are contiguous and do not overlap, so each clamped value matches exactly one
    // level; for example, 26 gives colorMediumLow.
    return mapOf(
        0..25 to AppTheme.colors.colorLow,
        26..50 to AppTheme.colors.colorMediumLow,
        51..75 to AppTheme.colors.colorMediumHigh,
        76..100 to AppTheme.colors.colorHigh,
    )
}

@Composable
private fun getColorForProgress(colorLevels: Map<IntRange, Color>, progress: Int): Color? {
    // The lookup reruns only when the map or the progress changes. With overlapping ranges, the
    // first entry in map iteration order wins. A value in no range returns null, and the caller
    // then uses the background color.
    return remember(colorLevels, progress) {
        colorLevels.entries
            .firstOrNull { progress in it.key }
            ?.value
    }
}
