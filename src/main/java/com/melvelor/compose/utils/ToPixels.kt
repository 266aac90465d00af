package com.melvelor.compose.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

/** This size in pixels at the composition's density. */
@Composable
@ReadOnlyComposable
fun Dp.toPixels(): Float = with(LocalDensity.current) { toPx() }
