/*
 * Handles a missing email address. It renders the email dialog from the server's
 * ErrorResponseMissingData, checks the typed address and hands it to the listener. Content,
 * hasValidEmail and submitData all read the same emailState, so the primary button's enablement
 * matches the text that would be submitted. showResult reports the outcome in an AlertDialog and
 * signals completion once that dialog goes away.
 */
package com.melvelor.missingdata.handler

import android.util.Patterns
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import com.melvelor.R
import com.melvelor.classes.MelvelorActivity
import com.melvelor.data.ErrorResponseMissingData

internal class MissingEmailHandler(
    private val activity: MelvelorActivity
) : MissingDataHandler() {
    /**
     * This lives on the handler rather than in the composition, so the typed text survives
     * recomposition. It starts empty, which means the primary button starts disabled.
     */
    private val emailState = mutableStateOf("")

    @Composable
    override fun Content(
        missingData: ErrorResponseMissingData,
        primaryButtonEnabled: Boolean,
        onPrimaryButtonClicked: () -> Unit,
        onSecondaryButtonClicked: () -> Unit,
    ) {
        showEmailDialog(
            emailState = emailState,
            title = missingData.title,
            subtitle = missingData.subtitle,
            primaryButton = missingData.primaryAction?.caption,
            secondaryButton = missingData.secondaryAction?.caption,
            primaryEnabled = hasValidEmail(),
            onPrimary = onPrimaryButtonClicked,
            onSecondary = onSecondaryButtonClicked,
            dismissable = primaryButtonEnabled,
        )
    }

    override fun showResult(result: Result?, resultHandledListener: () -> Unit) {
        try {
            val message = result?.message
            // A null result or message shows the dialog with an empty message.
            AlertDialog.Builder(activity)
                .setTitle(R.string.settings_email_success_title)
                .setMessage(message ?: "")
                .setPositiveButton(R.string.okay) { dialog, _ -> dialog.dismiss() }
                .setOnDismissListener { resultHandledListener() }
                .create()
                .show()
        } catch (e: WindowManager.BadTokenException) {
            resultHandledListener()
        }
    }

    override fun hasValidEmail(): Boolean {
        val email = emailState.value
        return email.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    override fun submitData() {
        // The raw text is handed on here without being checked again.
        listener().onDataResolved(emailState.value)
    }
}
