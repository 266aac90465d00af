package com.melvelor.compose.utils

import androidx.compose.ui.Modifier

/** A tap target that draws no ripple, for text in a popup that closes on the tap. */
fun Modifier.clearClickable(onClick: () -> Unit): Modifier = clickableWithoutRipple(onClick)
