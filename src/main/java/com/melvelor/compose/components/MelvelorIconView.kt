/*
 * Draws a backend icon by its resource id through the app's Icon overload, with no content
 * description, so accessibility services treat it as decorative.
 */
package com.melvelor.compose.components

import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.melvelor.icon.MelvelorIcon

/**
 * Draws a [MelvelorIcon] in its variant. Screens pass optional icons straight in: a null icon draws
 * nothing.
 */
@Composable
fun MelvelorIconView(
    icon: MelvelorIcon?,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current,
) {
    if (icon != null) {
        Icon(icon.resourceId, null, modifier, tint)
    }
}
