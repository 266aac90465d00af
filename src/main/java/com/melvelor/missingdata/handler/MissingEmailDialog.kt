/*
 * Shows a missing-data dialog whose body is a one-line email text field bound to state owned by
 * the caller. showEmailDialog passes everything to EmailDialog, which hands the title, buttons,
 * button enablement and dismiss setting straight to MissingDataDialog and supplies EmailField as
 * its content. The field reads and writes emailState directly, so the caller sees every edit and
 * can set primaryEnabled from it.
 */
package com.melvelor.missingdata.handler

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import resources.stringResource
import com.melvelor.R
import com.melvelor.compose.components.MelvelorTextField
import com.melvelor.missingdata.MissingDataDialog

@Composable
fun showEmailDialog(
    emailState: MutableState<String>,
    title: String?,
    subtitle: String?,
    primaryButton: String?,
    secondaryButton: String?,
    primaryEnabled: Boolean,
    onPrimary: () -> Unit,
    onSecondary: () -> Unit,
    dismissable: Boolean,
) {
    EmailDialog(
        emailState = emailState,
        title = title,
        subtitle = subtitle,
        primaryButton = primaryButton,
        secondaryButton = secondaryButton,
        primaryEnabled = primaryEnabled,
        onPrimary = onPrimary,
        onSecondary = onSecondary,
        dismissable = dismissable,
    )
}

/**
 * primaryEnabled is not worked out here. The caller decides it, for example from the current text
 * in emailState.
 */
@Composable
private fun EmailDialog(
    emailState: MutableState<String>,
    title: String?,
    subtitle: String?,
    primaryButton: String?,
    secondaryButton: String?,
    primaryEnabled: Boolean,
    onPrimary: () -> Unit,
    onSecondary: () -> Unit,
    dismissable: Boolean,
) {
    MissingDataDialog(
        {},
        title = title,
        subtitle = subtitle,
        primaryButton = primaryButton,
        secondaryButton = secondaryButton,
        primaryEnabled = primaryEnabled,
        onPrimary = onPrimary,
        onSecondary = onSecondary,
        dismissable = dismissable
    ) {
        EmailField(emailState)
    }
}

@Composable
private fun EmailField(emailState: MutableState<String>) {
    // The field shows emailState.value and each edit writes back into it. Typed text only appears
    // once the state changes and recomposition runs, so the state must be a Compose MutableState
    // and not a plain copy.
    MelvelorTextField(
        value = emailState.value,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp, bottom = 32.dp),
        placeholder = stringResource(R.string.missing_data_email_hint),
        maxLines = 1,
        onValueChange = { emailState.value = it },
    )
}
