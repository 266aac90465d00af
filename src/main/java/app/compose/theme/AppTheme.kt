/*
 * Entry point for theme values in composables. Colors, shapes and typography come from composition
 * locals; spacing comes from a fixed object.
 */
package app.compose.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import com.melvelor.compose.theme.AppColors
import com.melvelor.compose.theme.AppShapes
import com.melvelor.compose.theme.AppTypography
import com.melvelor.compose.theme.ThemeLocals

/**
 * Colors, shapes and typography are looked up through the Composer with ThemeLocals keys, so those
 * getters need it. Spacing is a plain static.
 */
object AppTheme {
    /**
     * Reads the nearest provided value, so a subtree wrapped in its own ThemeLocals provider sees
     * that one instead.
     */
    val colors: AppColors
        @Composable
        @ReadOnlyComposable
        get() = ThemeLocals.LocalColors.current

    /**
     * This getter takes no Composer and does no lookup.
     */
    val spacing: Spacing = Spacing

    val shapes: AppShapes
        @Composable
        @ReadOnlyComposable
        get() = ThemeLocals.LocalShapes.current

    val typography: AppTypography
        @Composable
        @ReadOnlyComposable
        get() = ThemeLocals.LocalTypography.current

    // Getter-style calls some screens make; same lookups as the properties.
    @JvmName("colorsLookup")
    @Composable
    @ReadOnlyComposable
    fun getColors(): AppColors = colors

    /**
     * Each getter-style function needs its own JVM name. Otherwise getColors() and the others
     * would clash with the property getters of the same signature.
     */
    @JvmName("shapesLookup")
    @Composable
    @ReadOnlyComposable
    fun getShapes(): AppShapes = shapes

    @JvmName("typographyLookup")
    @Composable
    @ReadOnlyComposable
    fun getTypography(): AppTypography = typography
}
