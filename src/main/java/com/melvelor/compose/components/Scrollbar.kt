/*
 * Draws a vertical scrollbar: a fixed-size track with round ends, holding a thumb box. The thumb's
 * height and vertical shift come from a ScrollbarState built from the track height, the
 * ScrollState and the screen density. That state is remembered and built anew when any of those
 * three values changes.
 */
package com.melvelor.compose.components

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme

@Composable
fun Scrollbar(
    scrollState: androidx.compose.foundation.ScrollState,
    modifier: Modifier = Modifier,
    height: Dp = 100.dp,
    width: Dp = 3.dp,
    thumbColor: Color = AppTheme.colors.scrollbar.thumb,
    trackColor: Color = AppTheme.colors.scrollbarTrack.copy(alpha = 0.2f)
) {
    val scrollbarState = rememberScrollbarState(height, scrollState)

    Box(modifier = modifier) {
        // RoundedCornerShape(50) is a percentage, giving fully round ends, and clipping the track
        // also cuts off any part of the thumb shifted past its edges.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(50))
                .height(height)
                .width(width)
                .background(trackColor)
        ) {
            // The thumb sits inside the track and is shifted by the scroll position
            Box(
                modifier = Modifier
                    .graphicsLayer { applyThumbOffset(scrollbarState, this) }
                    .clip(RoundedCornerShape(50))
                    .height(scrollbarState.thumbHeight)
                    .width(width)
                    .background(thumbColor)
            )
        }
    }
}

/**
 * The offset is set as a layer translation in pixels, which moves only the drawn thumb, so its
 * layout position stays at the top of the track.
 */
private fun applyThumbOffset(state: ScrollbarState, scope: GraphicsLayerScope) {
    scope.translationY = state.thumbOffset
}

@Composable
private fun rememberScrollbarState(
    trackHeight: Dp,
    scrollState: androidx.compose.foundation.ScrollState
): ScrollbarState {
    // Density is part of the key so the state is rebuilt when it changes, since it is passed in
    // alongside the Dp track height.
    val density = LocalDensity.current
    return remember(trackHeight, scrollState, density) {
        ScrollbarState(trackHeight, scrollState, density)
    }
}
