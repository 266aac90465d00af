/*
 * Chooses the light or dark AppColors and builds typography that matches it. It provides both
 * through ThemeLocals and wraps the content in a MaterialTheme whose colour scheme comes from the
 * same colours.
 */
package com.melvelor.compose.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember

/**
 * The app's theme: provides the [ThemeLocals] that `AppTheme` reads, and a MaterialTheme from the
 * same colours so Material components match. Follows the night mode the app set unless a screen
 * fixes [darkTheme].
 */
@Composable
fun MelvelorTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    val colors = if (darkTheme) darkAppColors else lightAppColors
    // Keyed on the instance: the two colour sets are fixed top-level values, so the typography is
    // rebuilt only when the mode flips.
    val typography = remember(colors) { AppTypography(colors) }
    CompositionLocalProvider(
        ThemeLocals.LocalColors provides colors,
        ThemeLocals.LocalTypography provides typography,
    ) {
        // Only the colour scheme is passed, so Material typography and shapes stay the library
        // defaults.
        MaterialTheme(colorScheme = colors.scheme, content = content)
    }
}
