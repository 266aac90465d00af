package com.melvelor.compose.utils

import androidx.compose.foundation.combinedClickable
import androidx.compose.ui.Modifier

/** A tap calls [onClick], a double tap [onDoubleClick] instead. */
fun Modifier.doubleClickable(onClick: () -> Unit, onDoubleClick: () -> Unit): Modifier =
    combinedClickable(onDoubleClick = onDoubleClick, onClick = onClick)
