package com.melvelor.compose.utils

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

/** Clickable with the theme's press indication (a ripple) shown on touch. */
fun Modifier.clickableIndication(onClick: () -> Unit): Modifier = clickable(onClick = onClick)
