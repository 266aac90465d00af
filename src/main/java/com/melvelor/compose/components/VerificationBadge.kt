/*
 * Draws a round verification badge of a given size: a primary-tinted wrapper icon fills the box,
 * and a smaller checkmark icon sits centred over it. An optional shadow is cast in a circle around
 * the box.
 */
package com.melvelor.compose.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import com.melvelor.R

@Composable
public fun VerificationBadge(
    size: Dp,
    elevation: Dp = 0.dp,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .size(size)
            .shadow(elevation = elevation, shape = CircleShape, clip = false),
        contentAlignment = Alignment.TopStart
    ) {
        // Fills the whole box as the backdrop. It comes before the checkmark so it is drawn
        // beneath it, and neither icon has a content description.
        Icon(
            drawableRes = R.drawable.ic_jr3_wrapper_verified,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            tint = AppTheme.colors.primary
        )
        // Checkmark centred on top of the wrapper, at 80% of its size
        Icon(
            drawableRes = R.drawable.ic_jr3_checkmark_filled,
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxSize(0.8f),
            tint = AppTheme.colors.content.onPrimary
        )
    }
}
