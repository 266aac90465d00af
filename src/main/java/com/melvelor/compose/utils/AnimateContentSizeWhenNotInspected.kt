package com.melvelor.compose.utils

import androidx.compose.animation.animateContentSize
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalInspectionMode

/**
 * Animates the content size only when the composable is not in inspection mode.
 */
fun Modifier.animateContentSizeWhenNotInspected(
    alignment: Alignment = Alignment.TopStart
): Modifier = composed {
    // In inspection mode the modifier is returned unchanged, so the content renders at its final
    // size.
    if (!LocalInspectionMode.current) {
        animateContentSize(alignment = alignment)
    } else {
        this
    }
}
