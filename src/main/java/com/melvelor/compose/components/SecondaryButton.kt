/*
 * Wraps a Material 3 Button with the app's shape, minimum size and colours. The container colour
 * is chosen by whether the theme is dark. When disabled, the button uses that container colour at
 * 7% alpha and onBackground at 30% alpha for its content. The button typography is provided to the
 * content lambda, so Text inside picks it up without an explicit style.
 */
package com.melvelor.compose.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.melvelor.R
import com.melvelor.compose.theme.AppColors
import app.compose.resources.DimenResolver
import app.compose.theme.AppTheme

/**
 * Elevation defaults to null rather than Material's default elevation, so the button is flat
 * unless a caller passes one.
 */
@Composable
fun SecondaryButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    enabled: Boolean = true,
    elevation: ButtonElevation? = null,
    content: @Composable RowScope.() -> Unit,
) {
    val typography = AppTheme.getTypography().button()
    Button(
        onClick = onClick,
        modifier = modifier.sizeIn(
            minWidth = DimenResolver.resolve(R.dimen.button_min_width),
            minHeight = DimenResolver.resolve(R.dimen.button_height),
        ),
        enabled = enabled,
        shape = AppTheme.getShapes().button(),
        colors = ButtonDefaults.buttonColors(
            containerColor = AppTheme.getColors().pickContentColor(),
            contentColor = AppTheme.getColors().textPrimary(),
            disabledContainerColor = AppTheme.getColors().pickContentColor().copy(alpha = 0.07f),
            disabledContentColor = AppTheme.getColors().onBackground().copy(alpha = 0.3f),
        ),
        elevation = elevation,
    ) {
        // Text colour is reset to Unspecified so Text falls back to the Button's content colour.
        // That is textPrimary, or the faded disabled colour, rather than any colour set in the
        // typography.
        ProvideTextStyle(typography.copy(color = Color.Unspecified)) {
            content()
        }
    }
}

// Container color of the button, depending on the theme's dark flag.
private fun AppColors.pickContentColor(): Color = if (isDark()) buttonDark() else buttonLight()
