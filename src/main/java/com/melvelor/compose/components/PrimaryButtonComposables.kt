/*
 * Draws the app's main Material 3 button with colors, shape and type taken from AppTheme. Default
 * colors depend on whether the button is secondary and whether the theme is dark. A null disabled
 * color falls back to the matching enabled color. Size limits come from dimension resources, and
 * loading replaces the caller's content with a spinner.
 */
package com.melvelor.compose.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.melvelor.R
import com.melvelor.compose.theme.AppColors
import app.compose.resources.DimenResolver.resolve
import app.compose.theme.AppTheme
import app.compose.theme.ContentPadding

/**
 * Kotlin evaluates defaults in order, so the color defaults can read secondary, and reading
 * AppTheme in them is allowed because they run inside composition.
 */
@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    enabled: Boolean = true,
    secondary: Boolean = false,
    containerColor: Color = when {
        // A secondary button gets a 12% primary tint behind primary-colored content, not a solid
        // primary fill.
        secondary -> AppTheme.colors.primary.copy(alpha = 0.12f)
        else -> AppTheme.colors.primary
    },
    disabledContainerColor: Color? = if (AppTheme.colors.isDark) {
        AppTheme.colors.darkContent.copy(alpha = 0.07f)
    } else {
        AppTheme.colors.lightContent.copy(alpha = 0.07f)
    },
    contentColor: Color = if (secondary) AppTheme.colors.primary else AppTheme.colors.content.onPrimary,
    disabledContentColor: Color? = if (AppTheme.colors.isDark) {
        // The disabled content uses the same source color as the disabled fill, but at 30% against
        // the fill's 7%, so the label stays readable.
        AppTheme.colors.darkContent.copy(alpha = 0.3f)
    } else {
        AppTheme.colors.lightContent.copy(alpha = 0.3f)
    },
    elevation: ButtonElevation? = null,
    textStyle: TextStyle = AppTheme.typography.button,
    minWidth: Dp = resolve(R.dimen.button_min_width),
    minHeight: Dp = resolve(R.dimen.button_height),
    maxHeight: Dp = Dp.Infinity,
    contentPadding: PaddingValues = ContentPadding.contentPadding,
    loading: Boolean = false,
    content: @Composable RowScope.() -> Unit
) {
    // sizeIn sets only lower bounds and a height cap, so width grows with the content; the default
    // maxHeight of Dp.Infinity leaves height uncapped.
    Button(
        onClick = onClick,
        modifier = modifier
            .sizeIn(
                minWidth = minWidth,
                minHeight = minHeight,
                maxHeight = maxHeight,
            ),
        enabled = enabled,
        shape = AppTheme.shapes.button,
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor,
            contentColor = contentColor,
            // Without explicit disabled colors the enabled ones are used
            disabledContainerColor = disabledContainerColor ?: containerColor,
            disabledContentColor = disabledContentColor ?: contentColor
        ),
        elevation = elevation,
        contentPadding = contentPadding
    ) {
        // Unspecified text color lets the button's content color apply
        ProvideTextStyle(value = textStyle.copy(color = Color.Unspecified)) {
            if (loading) {
                // LocalContentColor is set by the Button from the enabled or disabled content
                // color, so the spinner matches the label's color in either state.
                CircularProgressIndicator(
                    modifier = Modifier.size(32.dp),
                    color = LocalContentColor.current
                )
            } else {
                content()
            }
        }
    }
}
