package com.melvelor.compose.utils

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

/** Clickable without a press indication, for surfaces whose children show their own; no click given, not clickable. */
fun Modifier.clickableWithoutRipple(onClick: (() -> Unit)?): Modifier =
    if (onClick == null) this else clickable(interactionSource = null, indication = null, onClick = onClick)
