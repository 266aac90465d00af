/*
 * Logs crop coordinates that hold negative values, and turns a crop's offset within its parent
 * into a Compose bias alignment. When any coordinate is missing, it falls back to center.
 */
package com.melvelor.data

import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import com.melvelor.mapToRange
import timber.log.Timber

/**
 * Only logs; it never throws or corrects the coordinates.
 */
fun CropCoords.checkCoords() {
    logIncorrectCoords()
}

private fun Int?.isNegative() = this != null && this < 0

private fun CropCoords.logIncorrectCoords() {
    if (width.isNegative() || height.isNegative() || left.isNegative() || top.isNegative()) {
        // The exception is only passed to Timber at debug level as a log payload, not thrown.
        Timber.d(IllegalStateException("Detected incorrect CropCoords: $this"))
    }
}

fun CropCoords.toAlignment(
    parentHeight: Int,
    parentWidth: Int
): Alignment {
    // All four values must be present, since the bias is computed from the offset and size
    // together.
    return if (width != null && height != null && left != null && top != null) {
        // Maps the crop offset within the free space onto a bias in -1..1
        val horizontalBias = when {
            // The edge cases are clamped first, so mapToRange only sees offsets inside the free
            // space. For example, parentWidth 300, width 100 and left 250 give 250 >= 200, so the
            // bias is 1f (right edge).
            left >= parentWidth - width -> 1f

            left <= 0 -> -1f

            else -> left.mapToRange(0f..(parentWidth.toFloat() - width), -1f..1f)
        }

        val verticalBias = when {
            top >= parentHeight - height -> 1f

            // The branch order is reversed from the horizontal case, so top 0 or less falls
            // through to -1f (top edge).
            top > 0 -> top.mapToRange(0f..(parentHeight.toFloat() - height), -1f..1f)

            else -> -1f
        }

        BiasAlignment(
            horizontalBias = horizontalBias,
            verticalBias = verticalBias
        )
    } else {
        Alignment.Center
    }
}
