package com.melvelor.compose.utils

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

/** Clickable only when there is an [onClick]; without one it adds no ripple or click semantics. */
fun Modifier.optionalClickable(onClick: (() -> Unit)?): Modifier =
    if (onClick != null) clickable(onClick = onClick) else this
