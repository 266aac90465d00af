/*
 * Holds the theme's corner shapes: 8 dp and 16 dp rounded corners and a pill for buttons.
 * ThemeLocals supplies a default-constructed instance.
 */
package com.melvelor.compose.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

@Immutable
class AppShapes(
    val small: Shape = RoundedCornerShape(8.dp),
    val medium: Shape = RoundedCornerShape(16.dp),
    /** Fully rounded ends. */
    val button: Shape = RoundedCornerShape(percent = 50),
) {
    /**
     * Function form of the button property.
     */
    fun button(): Shape = button
}
