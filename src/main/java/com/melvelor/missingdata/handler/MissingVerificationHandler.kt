/*
 * Shows the verification prompt, whose primary button starts the video verification activity and
 * then runs the same callback as the secondary button. Any answer therefore comes from that
 * activity, not from this dialog. showMissingVerificationDialog passes the flags to the generic
 * dialog and leaves out the icon.
 */
package com.melvelor.missingdata.handler

import androidx.compose.runtime.Composable
import com.melvelor.classes.MelvelorActivity
import com.melvelor.data.ErrorResponseMissingData
import com.melvelor.missingdata.MissingDataDialog
import com.melvelor.videoverification.ui.VideoVerificationActivity

/**
 * Asks the user to verify their profile: nothing is typed here, the primary button opens the video
 * verification and closes the dialog.
 */
internal class MissingVerificationHandler(
    private val activity: MelvelorActivity
) : MissingDataHandler() {

    @Composable
    override fun Content(
        missingData: ErrorResponseMissingData,
        primaryButtonEnabled: Boolean,
        onPrimaryButtonClicked: () -> Unit,
        onSecondaryButtonClicked: () -> Unit,
    ) {
        // onSecondaryButtonClicked serves both actions; the primary action calls it only after
        // starting the verification. onPrimaryButtonClicked is never called from this dialog.
        showMissingVerificationDialog(
            title = missingData.title,
            message = missingData.subtitle,
            primaryButtonLabel = missingData.primaryAction?.caption,
            secondaryButtonLabel = missingData.secondaryAction?.caption,
            showSpinner = !primaryButtonEnabled,
            onPrimaryClick = {
                VideoVerificationActivity.start(activity)
                onSecondaryButtonClicked()
            },
            onSecondaryClick = onSecondaryButtonClicked,
            isDismissible = primaryButtonEnabled,
        )
    }

    override fun showResult(result: Result?, resultHandledListener: () -> Unit) =
        activity.showMissingDataResult(result, resultHandledListener)

    /** The verification sends its own answer, from its own screen. */
    override fun submitData() = Unit
}

@Composable
fun showMissingVerificationDialog(
    title: String?,
    message: String?,
    primaryButtonLabel: String?,
    secondaryButtonLabel: String?,
    showSpinner: Boolean,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    isDismissible: Boolean,
) {
    // The empty lambda leaves the icon slot blank. primaryEnabled and isLoading both follow
    // showSpinner, so the button is off exactly while the spinner shows.
    MissingDataDialog(
        {},
        title = title,
        subtitle = message,
        primaryButton = primaryButtonLabel,
        secondaryButton = secondaryButtonLabel,
        primaryEnabled = !showSpinner,
        onPrimary = onPrimaryClick,
        onSecondary = onSecondaryClick,
        dismissable = isDismissible,
        isLoading = showSpinner,
    )
}
