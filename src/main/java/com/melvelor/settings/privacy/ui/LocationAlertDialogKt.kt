/*
 * Shows a modal alert about the location preference with Cancel and Okay buttons; each button runs
 * its own caller-supplied callback first and then dismisses the dialog.
 */
package com.melvelor.settings.privacy.ui

import android.content.Context

import androidx.appcompat.app.AlertDialog

import com.melvelor.R

fun showLocationAlertDialog(
    context: Context,
    onNegativeAction: () -> Unit,
    onPositiveAction: () -> Unit,
) {
    AlertDialog
        .Builder(context)
        .setTitle(R.string.prefs_location)
        .setMessage(R.string.prefs_location_alert_message)
        .setNegativeButton(R.string.cancel) { di, _ ->
            onNegativeAction()
            di.dismiss()
        }
        .setPositiveButton(R.string.okay) { di, _ ->
            onPositiveAction()
            di.dismiss()
        }
        .create()
        .show()
}
