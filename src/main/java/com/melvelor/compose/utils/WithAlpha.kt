package com.melvelor.compose.utils

import androidx.compose.ui.text.TextStyle

/** The same style with its text colour at [alpha], for dimmed secondary and placeholder text. */
fun TextStyle.withAlpha(alpha: Float): TextStyle = copy(color = color.copy(alpha = alpha))

/** The same style with its text colour's alpha multiplied by [factor]. */
fun TextStyle.withFactor(factor: Float): TextStyle = copy(color = color.copy(alpha = color.alpha * factor))
