/*
 * Shows a reset-password screen with a toolbar, a password field, a hint message and a submit
 * button. The typed password lives only in local saveable state. On each recomposition that
 * password goes to ResetPasswordState.canSubmit to decide whether the button is enabled, and it is
 * handed to onResetPasswordClick when the button is pressed. While state.isActionPending is true,
 * the field is disabled, and the button shows loading and is disabled through canSubmit.
 */
package com.melvelor.password.resetpassword.ui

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
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.melvelor.R
import com.melvelor.compose.components.BasicToolbar
import com.melvelor.compose.components.MelvelorPasswordTextField
import com.melvelor.compose.components.PrimaryButton
import com.melvelor.password.resetpassword.viewmodel.ResetPasswordState
import app.compose.theme.AppTheme

@Composable
fun ResetPasswordComposable(
    state: ResetPasswordState,
    onBackClick: () -> Unit,
    onResetPasswordClick: (password: String) -> Unit,
) {
    // rememberSaveable keeps the typed text across activity recreation such as rotation; the value
    // is never pushed into state, so the caller only sees it on submit.
    val password = rememberSaveable { mutableStateOf("") }

    // This is recomputed on each recomposition, so a keystroke or a change in isActionPending
    // updates the button's enabled flag at once.
    val canSubmit = state.canSubmit(password.value)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background)
            .safeDrawingPadding()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        BasicToolbar(
            title = stringResource(R.string.lost_password_title),
            onBackClick = onBackClick,
            modifier = Modifier.fillMaxWidth(),
        )
        // This spacer and the one after the message both take weight 1f, so they split the
        // leftover height equally and keep the field and message vertically centred between the
        // toolbar and the button.
        Spacer(modifier = Modifier.weight(1f))
        MelvelorPasswordTextField(
            value = password.value,
            onValueChange = { password.value = it },
            label = stringResource(R.string.lost_password_password),
            enabled = state.isActionPending.not(),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = stringResource(R.string.lost_password_message),
            style = AppTheme.typography.body,
        )
        Spacer(modifier = Modifier.weight(1f))
        PrimaryButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = { onResetPasswordClick(password.value) },
            enabled = canSubmit,
            loading = state.isActionPending,
            content = {
                Text(stringResource(R.string.lost_password_submit))
            },
        )
    }
}
