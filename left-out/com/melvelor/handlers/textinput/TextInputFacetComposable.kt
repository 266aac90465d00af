/*
 * Renders a text-input dialog as a centred column: an optional tinted circular icon, an optional
 * title and subtitle, a text field with a length limit, and up to two full-width buttons. The
 * first overload unpacks a TextInputFacetDialog.Data into the second. The caller keeps the current
 * text, the primary button's enabled state and the click handlers, so each edit goes out through
 * onValueChange and returns as a new value. An empty string for the title, subtitle or either
 * button label leaves that element out.
 */
package com.melvelor.handlers.textinput

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.melvelor.compose.components.Dialog
import com.melvelor.compose.components.MelvelorIconView
import com.melvelor.compose.components.MelvelorTextField
import com.melvelor.compose.components.OutlinedButton
import com.melvelor.compose.components.PrimaryButton
import com.melvelor.compose.utils.resolveIconColor
import com.melvelor.compose.utils.withAlpha
import com.melvelor.icon.MelvelorIcon
import app.compose.theme.AppTheme

@Composable
fun TextInputFacetComposable(
    dialogData: TextInputFacetDialog.Data,
    value: String,
    onValueChange: (String) -> Unit,
    primaryButtonEnabled: Boolean,
    onPrimaryButtonClicked: () -> Unit,
    onSecondaryButtonClicked: () -> Unit,
) {
    // Only the value, the enabled state and the callbacks come from the caller; the icon, all
    // labels and the length limit are read from dialogData, with maxLength passed on as
    // maxCharacters.
    TextInputFacetComposable(
        icon = dialogData.icon,
        title = dialogData.title,
        subtitle = dialogData.subtitle,
        hint = dialogData.hint,
        value = value,
        maxCharacters = dialogData.maxLength,
        onValueChange = onValueChange,
        primaryButtonText = dialogData.primaryButtonText,
        secondaryButtonText = dialogData.secondaryButtonText,
        primaryButtonEnabled = primaryButtonEnabled,
        onPrimaryButtonClicked = onPrimaryButtonClicked,
        onSecondaryButtonClicked = onSecondaryButtonClicked,
    )
}

@Composable
fun TextInputFacetComposable(
    icon: MelvelorIcon?,
    title: String,
    subtitle: String,
    hint: String,
    value: String,
    maxCharacters: Int,
    onValueChange: (String) -> Unit,
    primaryButtonText: String,
    secondaryButtonText: String,
    primaryButtonEnabled: Boolean,
    onPrimaryButtonClicked: () -> Unit,
    onSecondaryButtonClicked: () -> Unit,
) {
    Dialog {
        // Each element below sets its own gap with top padding: 16dp for the title, 12dp for the
        // subtitle and 24dp for the field. A hidden element therefore takes its gap with it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            if (icon != null) {
                // Opacity of the circular tinted background behind the icon depends on the theme
                val backgroundOpacity = if (AppTheme.colors.isDark()) 0.07f else 0.24f
                // This one resolved color tints the glyph and, at reduced alpha, fills the circle
                // behind it, so the two always share a hue.
                val iconColor = resolveIconColor(icon.iconColor)
                // The background is drawn before the inner padding, so it fills the whole 64dp
                // circle. The 12dp padding on each side leaves a 40dp area for the glyph (64 - 2 ×
                // 12).
                MelvelorIconView(
                    icon = icon,
                    modifier = Modifier
                        .size(64.dp)
                        .clip(CircleShape)
                        .background(iconColor.copy(alpha = backgroundOpacity))
                        .padding(12.dp),
                    tint = iconColor,
                )
            }

            if (title.isNotEmpty()) {
                Text(
                    text = title,
                    modifier = Modifier.padding(top = 16.dp),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.headline(),
                )
            }

            if (subtitle.isNotEmpty()) {
                Text(
                    text = subtitle,
                    modifier = Modifier.padding(top = 12.dp),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.body().withAlpha(0.6f),
                )
            }

            // The field is controlled: it shows only the value passed in, so typing has no visible
            // effect unless onValueChange feeds the new text back. The 32dp bottom padding stays
            // in place even when both buttons are hidden.
            MelvelorTextField(
                placeholder = hint,
                onValueChange = onValueChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp, bottom = 32.dp),
                value = value,
                maxLines = 4,
                maxLength = maxCharacters,
            )

            // primaryButtonEnabled affects only this button; the secondary button below has no
            // enabled flag and is clickable whenever it is shown.
            if (primaryButtonText.isNotEmpty()) {
                PrimaryButton(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = onPrimaryButtonClicked,
                    enabled = primaryButtonEnabled,
                ) {
                    Text(primaryButtonText)
                }
            }

            // The 8dp top padding spaces this button below the primary one, and it remains when
            // the primary button is hidden.
            if (secondaryButtonText.isNotEmpty()) {
                OutlinedButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    onClick = onSecondaryButtonClicked,
                ) {
                    Text(secondaryButtonText)
                }
            }
        }
    }
}
