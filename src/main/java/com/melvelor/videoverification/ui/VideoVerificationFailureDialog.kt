/*
 * Shows a cancelable alert for verification failure data, adding only the buttons whose labels are
 * present.
 */
package com.melvelor.videoverification.ui

import android.content.Context

import androidx.appcompat.app.AlertDialog

import com.melvelor.onConfirmClicked
import com.melvelor.videoverification.data.VideoVerificationResponse

object VideoVerificationFailureDialog {
    fun showFailureDialog(context: Context, data: VideoVerificationResponse.Results.FailureData) {
        AlertDialog.Builder(context).apply {
            setTitle(data.title)
            setMessage(data.subtitle)
            setCancelable(true)
            // A null or blank label omits that button, and if both are omitted, back or an outside
            // tap still dismisses the alert.
            if (!data.buttonConfirm.isNullOrBlank()) {
                setPositiveButton(data.buttonConfirm) { _, _ ->
                    onConfirmClicked(context)
                }
            }
            if (!data.buttonCancel.isNullOrBlank()) {
                // A null listener means the cancel button only dismisses the dialog.
                setNegativeButton(data.buttonCancel, null)
            }
        }.show()
    }
}
