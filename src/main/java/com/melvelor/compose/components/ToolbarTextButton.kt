/*
 * Wraps a Material3 TextButton with the theme's button shape, accent content colour, a faded
 * disabled colour and minimum sizes from dimension resources. The caller's content runs inside the
 * button under the given text style, with its colour cleared.
 */
package com.melvelor.compose.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

import content.BoxScopeContent
import app.compose.resources.DimenResolver
import app.compose.theme.AppTheme
import com.melvelor.R

@Composable
fun ToolbarTextButton(
    modifier: Modifier = Modifier,
    style: TextStyle = AppTheme.typography.button,
    onClick: () -> Unit = {},
    enabled: Boolean = true,
    content: BoxScopeContent,
) {
    val shape = AppTheme.shapes.button
    // Only the default vertical padding is kept; the horizontal padding becomes zero, so the
    // button_min_width dimension sets the width floor instead of side padding.
    val contentPadding = PaddingValues(
        top = ButtonDefaults.ContentPadding.calculateTopPadding(),
        bottom = ButtonDefaults.ContentPadding.calculateBottomPadding()
    )
    val colors = ButtonDefaults.textButtonColors(
        contentColor = AppTheme.colors.accent,
        disabledContentColor = (if (AppTheme.colors.isDark) AppTheme.colors.darkForeground else AppTheme.colors.foreground)
            .copy(alpha = 0.3f),
    )

    TextButton(
        modifier = modifier.sizeIn(
            minWidth = DimenResolver.resolve(R.dimen.button_min_width),
            minHeight = DimenResolver.resolve(R.dimen.button_height),
        ),
        onClick = onClick,
        enabled = enabled,
        shape = shape,
        colors = colors,
        contentPadding = contentPadding,
        content = {
            ProvideTextStyle(style.copy(color = Color.Unspecified)) {
                content()
            }
        }
    )
}
