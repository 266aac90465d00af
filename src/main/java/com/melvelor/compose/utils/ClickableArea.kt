package com.melvelor.compose.utils

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.melvelor.data.BackendColor

/** The whole area takes taps, with the theme's ripple. */
fun Modifier.clickableArea(onClick: () -> Unit): Modifier = clickable(onClick = onClick)

/** This backend colour in the current theme; [default] when there is none. */
@Composable
fun BackendColor?.colorOrDefault(default: Color): Color = toComposeColor(default)
