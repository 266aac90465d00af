/*
 * Keeps the typed name in Compose state shared with the name dialog and sends it trimmed.
 * showMissingDataResult, which every handler here uses, shows the backend's message in an alert
 * and reports when the user is done with it.
 */
package com.melvelor.missingdata.handler

import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import com.melvelor.R
import com.melvelor.classes.MelvelorActivity
import com.melvelor.data.ErrorResponseMissingData

/** Asks for the name others see; the backend decides whether it is one it accepts. */
internal class MissingNameHandler(
    private val activity: MelvelorActivity
) : MissingDataHandler() {
    /**
     * Empty at first, so the primary button starts disabled.
     */
    private val nameState = mutableStateOf("")

    @Composable
    override fun Content(
        missingData: ErrorResponseMissingData,
        primaryButtonEnabled: Boolean,
        onPrimaryButtonClicked: () -> Unit,
        onSecondaryButtonClicked: () -> Unit,
    ) {
        showNameDialog(
            nameState = nameState,
            title = missingData.title,
            subtitle = missingData.subtitle,
            primaryButton = missingData.primaryAction?.caption,
            secondaryButton = missingData.secondaryAction?.caption,
            primaryEnabled = primaryButtonEnabled && nameState.value.isNotBlank(),
            onPrimary = onPrimaryButtonClicked,
            onSecondary = onSecondaryButtonClicked,
            dismissable = primaryButtonEnabled,
        )
    }

    override fun showResult(result: Result?, resultHandledListener: () -> Unit) =
        activity.showMissingDataResult(result, resultHandledListener)

    override fun submitData() {
        // Only the outer spaces go, e.g. "  x y " is sent as "x y".
        listener().onDataResolved(nameState.value.trim())
    }
}

/** The backend's message, if it sent one; otherwise the dialog just closes. */
internal fun MelvelorActivity.showMissingDataResult(result: MissingDataHandler.Result?, resultHandledListener: () -> Unit) {
    // A null result or a null message calls the listener at once, with no dialog.
    val message = result?.message ?: return resultHandledListener()
    try {
        // OK and any other dismissal both end in the dismiss listener, so it runs once per dialog.
        AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(R.string.okay) { dialog, _ -> dialog.dismiss() }
            .setOnDismissListener { resultHandledListener() }
            .show()
    } catch (e: WindowManager.BadTokenException) {
        // The activity's window can no longer take a dialog; the listener is still called so the
        // caller goes on.
        resultHandledListener()
    }
}
