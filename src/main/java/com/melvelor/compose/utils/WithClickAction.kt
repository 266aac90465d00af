package com.melvelor.compose.utils

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

/**
 * Makes the element clickable with the theme's ripple; the ripple follows any clip applied before
 * this modifier.
 */
fun Modifier.withClickAction(onClick: () -> Unit): Modifier = clickable(onClick = onClick)
