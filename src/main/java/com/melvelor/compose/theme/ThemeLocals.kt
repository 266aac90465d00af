/*
 * Holds the composition keys for theme colours, typography and shapes, each with a light-mode
 * default for readers with no provider above them.
 */
package com.melvelor.compose.theme

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Keys [app.compose.theme.AppTheme] reads. [MelvelorTheme] provides them; content composed outside
 * it (a view's ComposeView, a preview) gets the light theme.
 */
object ThemeLocals {
    /**
     * Static locals: providing a new value recomposes everything under the provider rather than
     * tracking individual reads.
     */
    val LocalColors = staticCompositionLocalOf { lightAppColors }
    val LocalTypography = staticCompositionLocalOf { AppTypography(lightAppColors) }
    /**
     * MelvelorTheme provides no shapes, so under it readers get this default AppShapes.
     */
    val LocalShapes = staticCompositionLocalOf { AppShapes() }
}
