package com.melvelor.compose.utils

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

/** Clickable without a press indication, for surfaces whose children show their own. */
fun Modifier.clickableWithoutRipple(onClick: () -> Unit): Modifier =
    clickable(interactionSource = null, indication = null, onClick = onClick)
