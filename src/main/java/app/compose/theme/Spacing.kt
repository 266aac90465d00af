/*
 * Fixed spacing values for layouts, most of them aliases.
 */
package app.compose.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object Spacing {
    /**
     * Computed once when the class loads, so every caller gets the same value.
     */
    val defaultSpacing: Dp = 16.dp

    /**
     * These names all equal defaultSpacing, 16.dp, so changing defaultSpacing moves every one of
     * them.
     */
    val medium: Dp = defaultSpacing
    val horizontal: Dp = defaultSpacing
    val horizontalPadding: Dp = defaultSpacing
    val top: Dp = defaultSpacing
    val screenPadding: Dp = defaultSpacing

    /** Step 600 of the 4.dp spacing scale. */
    val spacing_600: Dp = 24.dp
}
