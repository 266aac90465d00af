/*
 * Draws the photo dialog and leaves the picking to one Photo form kept for the life of the
 * handler. submitData hands that form the listener and starts it, and the activity's results must
 * be forwarded through onActivityResult for the picked photo to come back. showMissingPhotoDialog
 * maps the shared flags onto the generic missing-data dialog, with a camera icon.
 */
package com.melvelor.missingdata.handler

import android.content.Intent
import androidx.compose.runtime.Composable
import com.melvelor.R
import com.melvelor.classes.MelvelorActivity
import com.melvelor.data.ErrorResponseMissingData
import com.melvelor.missingdata.MissingDataDialog
import com.melvelor.missingdata.MissingDataIcon

/**
 * Asks for a profile photo: the primary button opens the photo picker of the [Photo] form, whose
 * cropped photo is the answer.
 */
internal class MissingPhotoHandler(
    private val activity: MelvelorActivity
) : MissingDataHandler() {
    /**
     * Created once with the handler, so recompositions of Content don't replace it, and forwarded
     * results reach the same instance that started the picker.
     */
    private val photo = Photo(activity)

    @Composable
    override fun Content(
        missingData: ErrorResponseMissingData,
        primaryButtonEnabled: Boolean,
        onPrimaryButtonClicked: () -> Unit,
        onSecondaryButtonClicked: () -> Unit,
    ) {
        showMissingPhotoDialog(
            title = missingData.title,
            message = missingData.subtitle,
            primaryButtonLabel = missingData.primaryAction?.caption,
            secondaryButtonLabel = missingData.secondaryAction?.caption,
            showProgressBar = !primaryButtonEnabled,
            onPrimaryClick = onPrimaryButtonClicked,
            onSecondaryClick = onSecondaryButtonClicked,
            isDismissible = primaryButtonEnabled,
        )
    }

    override fun showResult(result: Result?, resultHandledListener: () -> Unit) =
        activity.showMissingDataResult(result, resultHandledListener)

    override fun submitData() {
        // The listener is set on every submit, right before resolveData, so Photo always answers
        // to the current one.
        photo.setDataResolvedListener(listener())
        photo.resolveData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
        photo.onActivityResult(requestCode, resultCode, data)
}

@Composable
fun showMissingPhotoDialog(
    title: String?,
    message: String?,
    primaryButtonLabel: String?,
    secondaryButtonLabel: String?,
    showProgressBar: Boolean,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    isDismissible: Boolean,
) {
    // primaryEnabled and isLoading both come from showProgressBar, so the button is disabled
    // exactly while the progress shows.
    MissingDataDialog(
        { MissingDataIcon(R.drawable.ic_jr3_camera) },
        title = title,
        subtitle = message,
        primaryButton = primaryButtonLabel,
        secondaryButton = secondaryButtonLabel,
        primaryEnabled = !showProgressBar,
        onPrimary = onPrimaryClick,
        onSecondary = onSecondaryClick,
        dismissable = isDismissible,
        isLoading = showProgressBar,
    )
}
