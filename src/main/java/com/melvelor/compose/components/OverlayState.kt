/*
 * Holds an overlay's visibility, position, composable content and carried value as separate state
 * fields, so a reader recomposes only when a field it actually reads changes.
 */
package com.melvelor.compose.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset

/**
 * Overlay fields held in Compose state, so readers recompose on any change. The overlay starts
 * hidden, at the zero offset, with no content or value.
 */
internal class OverlayState {
    var visible by mutableStateOf(false)
    var position by mutableStateOf(Offset.Zero)
    var content: (@Composable () -> Unit)? by mutableStateOf(null)
    var value: Any? by mutableStateOf(null)
}
