/*
 * Shows a change-password form whose three fields keep their text in local saveable state, along
 * with a toolbar whose menu opens a popup offering a forgot-password action. The caller supplies
 * ChangePasswordState.Loaded and callbacks, and gets the raw field values back when the button is
 * pressed. The screen does no checking itself: whether the button is enabled comes from
 * state.shouldEnableButton, and state.isActionPending locks the fields and puts the button into
 * its loading look.
 */
package com.melvelor.password.changepassword.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup

import com.melvelor.R
import com.melvelor.compose.components.BasicToolbar
import com.melvelor.compose.components.MelvelorPasswordTextField
import com.melvelor.compose.components.PrimaryButton
import com.melvelor.compose.utils.clearClickable
import com.melvelor.password.changepassword.viewmodel.ChangePasswordState
import app.compose.theme.AppTheme

@Composable
fun ChangePasswordComposable(
    state: ChangePasswordState.Loaded,
    onBackClick: () -> Unit,
    onForgotPasswordClick: () -> Unit,
    onChangePasswordClick: (
        oldPassword: String,
        password: String,
        password2: String
    ) -> Unit
) {
    // rememberSaveable keeps typed text across configuration changes. Every field starts as an
    // empty string.
    val oldPassword = rememberSaveable { mutableStateOf("") }
    val newPassword = rememberSaveable { mutableStateOf("") }
    val newPassword2 = rememberSaveable { mutableStateOf("") }

    // This is worked out again on every recomposition from the current field values, so each
    // keystroke in any field can switch the button on or off.
    val enabled = state.shouldEnableButton(
        oldPassword = oldPassword.value,
        newPassword = newPassword.value,
        confirmPassword = newPassword2.value
    )
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxSize()
            .background(color = AppTheme.colors.background)
            .safeDrawingPadding()
            .padding(16.dp)
    ) {
        // Plain remember, not rememberSaveable, so an open popup closes after a configuration
        // change. The flag is only set to true by the toolbar menu.
        val showForgotPasswordOptions = remember { mutableStateOf(false) }
        BasicToolbar(
            title = stringResource(id = R.string.change_password_title),
            onBackClick = onBackClick,
            onMenuClick = { showForgotPasswordOptions.value = true },
            showMenu = true,
            modifier = Modifier.fillMaxWidth()
        )
        // The popup exists only while the flag is true, and a dismiss request such as a tap
        // outside clears the flag.
        if (showForgotPasswordOptions.value) {
            Popup(
                alignment = Alignment.TopEnd,
                onDismissRequest = { showForgotPasswordOptions.value = false }
            ) {
                Text(
                    text = stringResource(id = R.string.forgot_password),
                    modifier = Modifier
                        .shadow(4.dp)
                        .background(color = AppTheme.colors.background)
                        .padding(12.dp)
                        .clearClickable {
                            // The caller's callback runs first, then the popup closes, so the
                            // popup is hidden after one tap whatever the callback does.
                            onForgotPasswordClick()
                            showForgotPasswordOptions.value = false
                        },
                    style = AppTheme.typography.bodyLarge
                )
            }
        }
        // This weighted spacer and the one before the button share the free height equally, which
        // centres the fields between the toolbar and the button.
        Spacer(modifier = Modifier.weight(1f))
        // When the old-password field is hidden, oldPassword is still passed to
        // onChangePasswordClick. It holds whatever it last held, which is an empty string if
        // nothing was ever typed.
        if (state.showOldPasswordField) {
            MelvelorPasswordTextField(
                value = oldPassword.value,
                onValueChange = { oldPassword.value = it },
                label = stringResource(id = R.string.change_password_old),
                enabled = !state.isActionPending,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next)
            )
            // The gap sits inside the condition, so no stray space is left above the new-password
            // field when the old one is hidden.
            Spacer(Modifier.height(8.dp))
        }
        MelvelorPasswordTextField(
            value = newPassword.value,
            onValueChange = { newPassword.value = it },
            label = stringResource(id = R.string.change_password_new),
            enabled = !state.isActionPending,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next)
        )
        Spacer(Modifier.height(8.dp))
        MelvelorPasswordTextField(
            value = newPassword2.value,
            onValueChange = { newPassword2.value = it },
            label = stringResource(id = R.string.change_password_new2),
            enabled = !state.isActionPending,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done)
        )
        Spacer(Modifier.weight(1f))

        // The lambda reads the state values when the click happens, so the caller gets the latest
        // text. The arguments are positional and their order must match the callback's parameters.
        PrimaryButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = {
                onChangePasswordClick(
                    /* oldPassword = */ oldPassword.value,
                    /* password = */ newPassword.value,
                    /* password2 = */ newPassword2.value
                )
            },
            enabled = enabled,
            loading = state.isActionPending
        ) {
            Text(text = stringResource(id = R.string.change_password_title))
        }
    }
}
