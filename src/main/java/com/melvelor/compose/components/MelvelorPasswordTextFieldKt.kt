/*
 * Two composables wrap MelvelorTextField for password entry, with the text owned by the caller
 * through value and onValueChange. Each keeps a remembered Boolean visibility flag that chooses
 * the visual transformation: false masks the text with PasswordVisualTransformation, true shows it
 * as typed. Tapping the round 32dp icon flips the flag, and the recomposition swaps both the
 * transformation and the icon drawable. The basic variant puts the toggle in the supportingText
 * slot, while the other builds its own DecorationBox with a label and a trailing toggle.
 */
package com.melvelor.compose.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

import com.melvelor.R
import com.melvelor.compose.utils.clickableIndication
import com.melvelor.compose.utils.withAlpha
import app.compose.theme.AppTheme

@Composable
fun MelvelorBasicPasswordTextField(
    value: String,
    onValueChange: (value: String) -> Unit,
    placeholder: String = "",
    style: TextStyle = AppTheme.typography.inputText,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default
) {
    // Starts masked; remember keeps the flag across recompositions only, so a configuration change
    // resets it to false.
    val passwordVisibility: MutableState<Boolean> = remember { mutableStateOf(false) }
    // Only the rendering changes; value and onValueChange always carry the unmasked text.
    val visualTransformation = if (passwordVisibility.value) VisualTransformation.None else PasswordVisualTransformation()
    // The clear button is turned off and input is limited to one line; the caller's keyboard
    // options are passed through unchanged here.
    MelvelorTextField(
        value = value,
        onValueChange = onValueChange,
        textStyle = style,
        placeholder = placeholder,
        maxLines = 1,
        showClearButton = false,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        visualTransformation = visualTransformation,
        supportingText = {
            val painter = if (passwordVisibility.value) {
                // While the text is visible the ic_jr3_block drawable is shown; the icon has no
                // content description.
                painterResource(R.drawable.ic_jr3_block)
            } else {
                painterResource(R.drawable.ic_jr3_unblock)
            }

            Icon(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .size(32.dp)
                    .clip(CircleShape)
                    // Toggles between showing and masking the password
                    .clickableIndication { passwordVisibility.value = passwordVisibility.value.not() },
                tint = AppTheme.colors.iconTint
            )
        }
    )
}

/**
 * Variant with a floating label and enabled flag, drawing no container or indicator, whose toggle
 * uses the text style's colour as its tint.
 */
@Composable
fun MelvelorPasswordTextField(
    value: String,
    onValueChange: (String) -> Unit,
    style: TextStyle = AppTheme.typography.passwordText,
    label: String = "",
    enabled: Boolean = true,
    initialPasswordVisibility: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default
) {
    // The same source goes to the field and to DecorationBox, so the label's focus and press state
    // follow the real input.
    val interactionSource = remember { MutableInteractionSource() }
    // The flag has no remember key, so initialPasswordVisibility only sets the state on first
    // composition; later changes to it are ignored.
    val passwordVisibility = remember { mutableStateOf(initialPasswordVisibility) }
    // Passed to both the field and DecorationBox so the decoration and the drawn text agree on the
    // masking.
    val visualTransformation = if (passwordVisibility.value) VisualTransformation.None else PasswordVisualTransformation()
    // copy keeps the caller's other keyboard options but always forces the Password keyboard type
    // and turns autocorrect off.
    MelvelorTextField(
        value = value,
        onValueChange = onValueChange,
        textStyle = style,
        maxLines = 1,
        showClearButton = false,
        keyboardOptions = keyboardOptions.copy(
            autoCorrectEnabled = false,
            keyboardType = KeyboardType.Password
        ),
        enabled = enabled,
        interactionSource = interactionSource,
        decorationBox = { innerTextField ->
            val colors = TextFieldDefaults.colors(
                unfocusedContainerColor = Color.Transparent,
                focusedContainerColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                focusedIndicatorColor = Color.Transparent,
            )
            TextFieldDefaults.DecorationBox(
                value = value,
                innerTextField = innerTextField,
                enabled = enabled,
                singleLine = true,
                visualTransformation = visualTransformation,
                interactionSource = interactionSource,
                label = {
                    Text(
                        text = label,
                        style = AppTheme.typography.inputText.withAlpha(0.3f)
                    )
                },
                trailingIcon = {
                    val painter = if (passwordVisibility.value) {
                        // Same icon choice as the basic field, so both variants show the same
                        // drawable for each state.
                        painterResource(R.drawable.ic_jr3_block)
                    } else {
                        painterResource(R.drawable.ic_jr3_unblock)
                    }

                    Icon(
                        painter = painter,
                        contentDescription = null,
                        modifier = Modifier
                            .size(32.dp)
                            .clip(CircleShape)
                            // Toggles between showing and masking the password
                            .clickableIndication { passwordVisibility.value = passwordVisibility.value.not() },
                        tint = style.color
                    )
                },
                colors = colors,
                contentPadding = PaddingValues(vertical = 4.dp)
            )
        },
        visualTransformation = visualTransformation
    )
}
