/*
 * Measures text ahead of drawing and converts pixels to dp at the composition's density. All three
 * helpers must run inside composition, since they read LocalDensity or remember a measurer.
 */
package com.melvelor.compose.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import app.compose.theme.AppTheme

/** Lays a text out as it would be shown within [constraints]' width, to know its height before it is shown. */
object TextMeasurer {
    /**
     * Only maxWidth is kept from the constraints, so any minimum width or height limit is dropped
     * and the layout takes the text's full height.
     */
    @Composable
    fun measure(text: String, style: TextStyle, constraints: Constraints): TextLayoutResult =
        rememberTextMeasurer().measure(text, style, constraints = Constraints(maxWidth = constraints.maxWidth))
}

/** The theme's default spacing in pixels. */
@Composable
fun spacingPx(): Float = with(LocalDensity.current) { AppTheme.spacing.defaultSpacing.toPx() }

/**
 * Divides by the current density; for example, 250 px at density 2.5 gives 100 dp.
 */
@Composable
fun Float.pxToDp(): Dp = with(LocalDensity.current) { this@pxToDp.toDp() }
