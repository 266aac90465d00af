/*
 * Draws a themed text button using AppTheme's tertiary button text style and button shape, with
 * the enabled and disabled content colors both taken from that style's color and a minimum size
 * read from dimension resources. The caller's content renders inside the button under the same
 * text style, with its color left unspecified.
 */
package com.melvelor.compose.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import app.compose.theme.AppTheme
import com.melvelor.R

@Composable
fun ActionButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    enabled: Boolean = true,
    content: @Composable RowScope.() -> Unit
) {
    val textStyle = AppTheme.typography.tertiaryButton
    val shape = AppTheme.shapes.button
    // Disabled content reuses the style's color at 30% alpha, so the disabled look follows
    // whatever color the theme style carries.
    val colors = ButtonDefaults.textButtonColors(
        contentColor = textStyle.color,
        disabledContentColor = textStyle.color.copy(alpha = 0.3f)
    )
    // sizeIn sets only lower bounds, so the button can still grow past the resource dimensions to
    // fit longer content.
    TextButton(
        onClick = onClick,
        modifier = modifier.sizeIn(
            minWidth = dimensionResource(R.dimen.button_min_width),
            minHeight = dimensionResource(R.dimen.button_height)
        ),
        enabled = enabled,
        shape = shape,
        colors = colors
    ) {
        // Let the button's content color apply instead of the style's color
        ProvideTextStyle(textStyle.copy(color = Color.Unspecified)) {
            content()
        }
    }
}
