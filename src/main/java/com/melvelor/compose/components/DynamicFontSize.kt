/*
 * Picks a font size so one text's measured width fits a given width. rememberDynamicFontSize
 * measures the text at each whole-sp step from the minimum to the maximum size, keeps the largest
 * size that fits in remembered state, and returns it. PreviewText shows a call with a 10 to 30 sp
 * range and a 100 dp width.
 */
package com.melvelor.compose.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvelor.compose.utils.toPixels
import app.compose.theme.AppTheme

@Composable
private fun PreviewText(text: String) {
    val textStyle = AppTheme.typography.previewText

    val maxWidth = 100.dp

    Text(
        text = text,
        fontSize = rememberDynamicFontSize(
            text = text,
            textStyle = textStyle,
            minFontSize = 10.sp,
            maxFontSize = 30.sp,
            maxWidth = maxWidth
        ),
        style = textStyle,

        )
}

@Composable
fun rememberDynamicFontSize(
    text: String,
    textStyle: TextStyle,
    minFontSize: TextUnit,
    maxFontSize: TextUnit,
    maxWidth: Dp
): TextUnit {
    // Equal bounds also throw, so the range must hold at least two sizes; a zero or negative width
    // skips measuring and returns the minimum.
    if (minFontSize >= maxFontSize) error("maxFontSize should be greater than minFontSize")
    if (maxWidth <= 0.dp) return minFontSize

    val maxWidthPx = maxWidth.toPixels()
    val textMeasurer = rememberTextMeasurer()
    val fixedFontSize = remember { mutableStateOf(minFontSize) }

    key(text, textStyle, minFontSize, maxFontSize, maxWidth) {
        var currentFontSize = minFontSize
        var fittingFontSize = minFontSize

        // Step up in 1sp increments and keep the largest size whose width still fits
        while (currentFontSize <= maxFontSize) {
            val candidateLayouts = textMeasurer.measure(
                text = text,
                style = textStyle.copy(fontSize = currentFontSize),
            )

            // A zero width, as for empty text, never counts, so such text keeps minFontSize. The
            // loop does not stop at the first miss: with 10 to 30 sp, all 21 sizes are measured,
            // and if 22 sp is the largest that fits, 22 sp is returned.
            if (
                candidateLayouts.size.width > 0
                && candidateLayouts.size.width <= maxWidthPx
            ) {
                fittingFontSize = currentFontSize
            }
            currentFontSize = (currentFontSize.value + 1).sp
        }

        fixedFontSize.value = fittingFontSize
    }

    return fixedFontSize.value
}
