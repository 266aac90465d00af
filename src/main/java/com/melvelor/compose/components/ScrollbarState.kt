/*
 * Computes a vertical scrollbar thumb's height and offset from a ScrollState.
 */
package com.melvelor.compose.components

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Thumb geometry of a [Scrollbar] on a track of [trackHeight]. The thumb's share of the track is
 * the viewport's share of the whole content, and its offset follows the scroll position. Both read
 * [scrollState], so readers update as it scrolls; content that does not scroll gets a full thumb.
 */
internal class ScrollbarState(
    private val trackHeight: Dp,
    private val scrollState: ScrollState,
    private val density: Density,
) {
    val thumbHeight: Dp
        get() {
            val viewport = scrollState.viewportSize.toFloat()
            val content = viewport + scrollState.maxValue
            // Example: a viewport of 500 px and a maxValue of 1500 px give 2000 px of content, so
            // the thumb is a quarter of the track.
            return if (scrollState.maxValue == 0) trackHeight else trackHeight * (viewport / content)
        }

    /** Pixels from the top of the track to the top of the thumb. */
    val thumbOffset: Float
        get() {
            val max = scrollState.maxValue
            // ScrollState reports Int.MAX_VALUE before it is measured, so that case, like content
            // that does not scroll, pins the thumb to the top.
            if (max == 0 || max == Int.MAX_VALUE) return 0f
            val travel = with(density) { (trackHeight - thumbHeight).coerceAtLeast(0.dp).toPx() }
            // Example: a 200 dp track and a 50 dp thumb at density 2 give 300 px of travel; at
            // value 750 of 1500 the offset is 150 px.
            return travel * scrollState.value / max
        }
}
