/*
 * Draws a full-width row of thin rounded bars, one per item, sharing the width equally. The bar at
 * currentIndex is fully opaque and every other bar is drawn at 0.8 alpha, all in the theme's
 * neutral indicator color.
 */
package com.melvelor.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme

@Composable
fun BarIndicator(
    currentIndex: Int,
    itemCount: Int,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Each bar's width comes from weight after the 4dp gaps, so 3 items in a 100dp row give
        // (100 - 8) / 3 ≈ 30.7dp per bar. An index outside 0 until itemCount highlights no bar,
        // and a count of zero draws nothing.
        repeat(itemCount) { index ->
            Box(
                modifier = Modifier
                    .height(3.dp)
                    .weight(1f)
                    .clip(RoundedCornerShape(100.dp))
                    .alpha(if (index == currentIndex) 1f else 0.8f)
                    .background(
                        AppTheme.colors.neutral.indicator
                    )
            )
        }
    }
}
