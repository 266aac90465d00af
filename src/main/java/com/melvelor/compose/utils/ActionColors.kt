package com.melvelor.compose.utils

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import app.compose.theme.AppTheme
import com.melvelor.data.BackendColor
import timber.log.Timber
import ui.darkmode.DarkModeHelper

/**
 * Tries to parse the [hexColor] and return a parsed color, maps to null if it can not be parsed.
 */
fun parseColorOrNull(hexColor: String): Int? {
    return try {
        android.graphics.Color.parseColor(normalizeHexColor(hexColor))
    } catch (e: Exception) {
        // Any parse failure is logged at debug level and swallowed, so an unknown color string
        // yields null.
        Timber.d(IllegalStateException("Failed parsing $hexColor", e))
        null
    }
}

fun toComposeColorOrNull(hexColor: String): Color? {
    return parseColorOrNull(hexColor)?.let { Color(it) }
}

fun normalizeHexColor(hexColor: String): String {
    // Accepts values with or without a leading '#', e.g. "FF0000" becomes "#FF0000"; an existing
    // '#' is never doubled.
    return if (hexColor.startsWith("#")) {
        hexColor
    } else {
        "#$hexColor"
    }
}

/**
 * Returns a compose compatible [Color] object either based on the dark or the light model based on
 * the current theme or the fallback [Color].
 */
@Composable
fun BackendColor?.toComposeColor(
    fallbackColor: Color = AppTheme.colors.background
): Color {
    return if (this == null) {
        fallbackColor
    } else {
        val theme = AppTheme.colors
        // Cached per theme, fallback and backend color so the hex string is not parsed again on
        // every recomposition.
        return remember(theme, fallbackColor, this) {
            Color(
                hexToColorValue(
                    color = if (theme.isDark) dark else light,
                    defaultValue = fallbackColor.value
                )
            )
        }
    }
}

fun BackendColor.toColorInt(context: Context): Int? =
    parseColorOrNull(if (DarkModeHelper.isDarkModeEnabled(context)) dark else light)
