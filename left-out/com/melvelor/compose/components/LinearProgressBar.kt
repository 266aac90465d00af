package com.melvelor.compose.components

import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.s0_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import com.melvelor.compose.utils.progressGapSize
import app.compose.theme.AppTheme

@Composable
fun LinearProgressBar(
    progress: Float,
    color: Color = AppTheme.colors.progressIndicator,
    trackColor: Color = AppTheme.colors.progressTrack,
    modifier: Modifier = Modifier
) {
    // The progress lambda returns the value from the latest recomposition. The empty
    // drawStopIndicator draws no marker at the track end, and StrokeCap.Round rounds the bar ends.
    LinearProgressIndicator(
        progress = { progress },
        modifier = modifier,
        color = color,
        trackColor = trackColor,
        strokeCap = StrokeCap.Round,
        gapSize = s0_2.progressGapSize,
        drawStopIndicator = {}
    )
}
