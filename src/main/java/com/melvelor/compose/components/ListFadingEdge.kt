/*
 * Lays gradient fades over the edges of a scrolling list. A fade in the given colour shows at the
 * top while the list is away from its start, and another shows at the bottom while items remain
 * past its end. Both overlays come after the content in one Box, so they paint over it.
 * AnimatedContent animates each one in and out as its condition flips. fadeHeight is the fraction
 * of each overlay left clear.
 */
package com.melvelor.compose.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.melvelor.compose.utils.isAtEnd
import com.melvelor.compose.utils.isAtStart

@Composable
fun ListFadingEdge(
    listState: LazyListState,
    modifier: Modifier = Modifier,
    color: Color,
    fadeHeight: Float = 0.9f,
    content: @Composable () -> Unit,
) {
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        val notAtStart = !listState.isAtStart
        // Content is emitted first so the fade boxes, added later to the same Box, are drawn on
        // top of it.
        content()
        AnimatedContent(
            targetState = notAtStart,
        ) { animate ->
            if (animate) {
                // Despite its name, this call draws the colour at the top edge, over items already
                // scrolled past.
                bottomFadeContent(modifier, color, fadeHeight)
            }
        }
        AnimatedContent(
            targetState = !listState.isAtEnd,
        ) { animate ->
            if (animate) {
                // Draws the colour at the bottom edge, shown while more items lie beyond the end.
                topFadeContent(modifier, fadeHeight, color)
            }
        }
    }
}

/**
 * The gradient runs from full colour at 0 to transparent at 1 - fadeHeight, then stays
 * transparent. With the default 0.9, the colour fades out over the top 10%. The caller's modifier
 * is reused, so the overlay gets the same modifiers as the outer Box.
 */
@Composable
private fun bottomFadeContent(
    modifier: Modifier,
    color: Color,
    fadeHeight: Float,
) {
    Box(
        modifier = modifier.fillMaxWidth()
            .background(
                Brush.verticalGradient(
                    colorStops = *arrayOf(
                        0f to color,
                        (1f - fadeHeight) to Color.Transparent,
                        1f to Color.Transparent,
                    ),
                ),
            ),
    )
}


/**
 * This mirrors the other fade: it is transparent up to fadeHeight, then ramps to full colour at 1.
 * With 0.9, the bottom 10% is coloured.
 */
@Composable
private fun topFadeContent(
    modifier: Modifier,
    fadeHeight: Float,
    color: Color,
) {
    Box(
        modifier = modifier.fillMaxWidth()
            .background(
                Brush.verticalGradient(
                    colorStops = *arrayOf(
                        0f to Color.Transparent,
                        fadeHeight to Color.Transparent,
                        1f to color,
                    ),
                ),
            ),
    )
}
