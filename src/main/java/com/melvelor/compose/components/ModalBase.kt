/*
 * Wraps content in a Surface that supplies the shape, border and shadow. An inner Box paints the
 * brush in that same shape and clips the content to it. When no brush is given, the theme's modal
 * gradient is used.
 */
package com.melvelor.compose.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme

@Composable
fun ModalBase(
    modifier: Modifier = Modifier,
    brush: Brush = modalBackgroundBrush,
    border: BorderStroke? = null,
    shape: Shape = RectangleShape,
    shadowElevation: Dp = 0.dp,
    content: @Composable () -> Unit
) {
    Surface(
        modifier = modifier, shape = shape,
        shadowElevation = shadowElevation,
        border = border,
    ) {
        // Background is drawn and then clipped with the Surface's shape, so the gradient and any
        // child drawing stay inside its corners.
        Box(
            modifier = Modifier
                .background(brush = brush, shape = shape)
                .clip(shape = shape)
            ,
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }
    }
}

/**
 * The getter is composable, so each call reads the current theme colors and builds a top-to-bottom
 * gradient from the start color to the end color.
 */
private val modalBackgroundBrush: Brush
    @Composable
    get() = Brush.verticalGradient(
        0f to AppTheme.getColors().modalGradientStart,
        1f to AppTheme.getColors().modalGradientEnd,
    )
