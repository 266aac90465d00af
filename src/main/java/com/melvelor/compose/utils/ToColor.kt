package com.melvelor.compose.utils

import androidx.compose.ui.graphics.Color

/** This "#AARRGGBB" or "#RRGGBB" string as a colour. */
fun String.toColor(): Color = Color(android.graphics.Color.parseColor(this))
