package com.melvelor.compose.utils

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

/** A one-colour brush, for APIs such as a text field's cursor that take a Brush. */
fun Color.toBrush(): Brush = SolidColor(this)
