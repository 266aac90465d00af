/*
 * Wraps the Material3 outlined button in the app theme's label style, shape and padding, a 1dp
 * primary border, and minimum width and height read from dimension resources. The text colour
 * reaches the content through the button's content colour, not through the text style.
 */
package com.melvelor.compose.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.OutlinedButton as MaterialOutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.melvelor.R
import app.compose.resources.DimenResolver
import app.compose.theme.ContentPadding
import app.compose.theme.AppTheme

/**
 * Outlined action: transparent background, thin primary-coloured stroke, label-large text style.
 */
@Composable
fun OutlinedButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    enabled: Boolean = true,
    content: @Composable RowScope.() -> Unit
) {
    val labelStyle = AppTheme.typography.labelLarge
    val shape = AppTheme.shapes.medium
    val contentPadding = ContentPadding.contentPadding
    // Enabled content uses the label style's own colour, and disabled content uses that colour at
    // 30% alpha.
    val colors = ButtonDefaults.outlinedButtonColors(
        containerColor = Color.Transparent,
        contentColor = labelStyle.color,
        disabledContentColor = labelStyle.color.copy(alpha = 0.3f)
    )
    // The border dims itself from enabled, at the same 30% alpha.
    val border = BorderStroke(
        width = 1.dp,
        color = if (enabled) AppTheme.colors.primary else AppTheme.colors.primary.copy(alpha = 0.3f)
    )

    MaterialOutlinedButton(
        onClick = onClick,
        modifier = modifier
            .wrapContentHeight()
            .defaultMinSize(
                DimenResolver.resolve(R.dimen.button_min_width),
                DimenResolver.resolve(R.dimen.button_height)
            ),
        enabled = enabled,
        shape = shape,
        colors = colors,
        elevation = null,
        border = border,
        contentPadding = contentPadding,
        content = {
            ProvideTextStyle(labelStyle.copy(color = Color.Unspecified)) {
                // The colour is cleared to Unspecified so that Text falls back to the button's
                // current content colour. If labelStyle.color were kept, disabled labels would
                // stay fully opaque.
                content()
            }
        }
    )
}
