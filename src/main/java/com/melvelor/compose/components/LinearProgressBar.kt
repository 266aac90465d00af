/*
 * Wraps the Material 3 linear progress indicator, with theme colors and round stroke caps as
 * defaults.
 */
package com.melvelor.compose.components

import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import app.compose.theme.AppTheme

@Composable
fun LinearProgressBar(
    progress: Float,
    color: Color = AppTheme.colors.progressIndicator,
    trackColor: Color = AppTheme.colors.progressTrack,
    modifier: Modifier = Modifier
) {
    // Progress is passed as a lambda returning the captured value, and the empty drawStopIndicator
    // block means no stop indicator is drawn at the end of the track.
    LinearProgressIndicator(
        progress = { progress },
        modifier = modifier,
        color = color,
        trackColor = trackColor,
        strokeCap = StrokeCap.Round,
        gapSize = ProgressIndicatorDefaults.LinearIndicatorTrackGapSize,
        drawStopIndicator = {}
    )
}
