/*
 * Draws the reset-password screen as a stateless form. The caller owns the email and password text
 * and receives every edit through the callbacks, so a field only changes when the caller passes
 * the new value back in. A close button, title, labelled email field and password field sit at the
 * top, and the confirm button is pushed to the bottom.
 */
package com.melvelor.login

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.melvelor.R
import com.melvelor.compose.components.CloseButton
import com.melvelor.compose.components.MelvelorBasicPasswordTextField
import com.melvelor.compose.components.MelvelorTextField
import com.melvelor.compose.components.PrimaryButton
import androidx.compose.ui.res.stringResource
import app.compose.theme.AppTheme

@Composable
fun ForgotPasswordComposable(
    email: String,
    password: String,
    onEmailChanged: (String) -> Unit,
    onPasswordChanged: (String) -> Unit,
    enabled: Boolean,
    onChangePasswordClick: () -> Unit,
    onCloseClick: () -> Unit,
) {
    // Background is applied before systemBarsPadding, so the colour fills behind the system bars
    // while content is inset from them and then by a further 16dp.
    Column(
        Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background)
            .systemBarsPadding()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val onSurface = AppTheme.colors.onSurface
        // The button's fill is onSurface at 7% alpha and its icon is full onSurface, so both
        // follow the current theme.
        CloseButton(
            backgroundColor = onSurface.copy(alpha = 0.07f),
            tint = onSurface,
            icon = R.drawable.ic_jr3_chevron_left,
            onClick = onCloseClick
        )
        Spacer(Modifier.height(12.dp))
        Text(
            text = stringResource(R.string.reset_password_screen_title),
            style = AppTheme.typography.title
        )
        Spacer(Modifier.height(36.dp))
        Text(
            text = stringResource(R.string.login_email_address),
            style = AppTheme.typography.label
        )
        Spacer(Modifier.height(16.dp))
        // isError is fixed to false, so this field never shows an error state whatever the email
        // holds; autocorrect is off and the keyboard is email-typed.
        MelvelorTextField(
            value = email,
            onValueChange = onEmailChanged,
            placeholder = stringResource(R.string.login_email),
            maxLines = 1,
            isError = false,
            keyboardOptions = KeyboardOptions.Default.copy(
                autoCorrectEnabled = false,
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next
            ),
        )
        Spacer(Modifier.height(40.dp))
        Text(
            text = stringResource(R.string.reset_password_screen_password_label),
            style = AppTheme.typography.label
        )
        Spacer(Modifier.height(16.dp))
        // Pressing Send on the keyboard calls onChangePasswordClick directly, and enabled is not
        // checked on this path, so it fires even while the confirm button is disabled.
        MelvelorBasicPasswordTextField(
            value = password,
            onValueChange = onPasswordChanged,
            placeholder = stringResource(R.string.lost_password_password),
            keyboardOptions = KeyboardOptions.Default.copy(
                autoCorrectEnabled = false,
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Send
            ),
            keyboardActions = KeyboardActions(onSend = { onChangePasswordClick() })
        )
        // Weight 1f takes all remaining vertical space in the Column, pushing the confirm button
        // down to the bottom padding edge.
        Spacer(Modifier.weight(1f))
        PrimaryButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = onChangePasswordClick,
            enabled = enabled,
        ) {
            Text(text = stringResource(R.string.reset_password_confirm_button))
        }
    }
}
