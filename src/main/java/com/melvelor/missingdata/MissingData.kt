/*
 * Entry points for showing a missing-data error from an activity or a fragment; both end in the
 * activity overload, which tries the form fragment first and falls back to an AlertDialog.
 */
package com.melvelor.missingdata

import android.app.Activity
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.melvelor.data.ErrorResponseMissingData

/**
 * Asks the user for the data the API says is missing (403, code 4031): in [MissingDataFragment]
 * when a form asks for its type, else as a plain dialog with the title, text and actions it sent.
 */
object MissingData {
    @JvmStatic
    fun showFrom(activity: Activity, missingData: ErrorResponseMissingData?) {
        // Nothing shows for a null error or a finishing activity.
        if (missingData == null || activity.isFinishing) return
        if (activity is FragmentActivity && MissingDataFragment.show(activity, missingData)) return
        try {
            // A null caption leaves that button out, and with null listeners a button only closes
            // the dialog.
            AlertDialog.Builder(activity)
                .setTitle(missingData.title)
                .setMessage(missingData.subtitle)
                .setPositiveButton(missingData.primaryAction?.caption, null)
                .setNegativeButton(missingData.secondaryAction?.caption, null)
                .show()
        } catch (e: WindowManager.BadTokenException) {
            // The screen went away meanwhile; it asks again on its next call.
        }
    }

    @JvmStatic
    fun showFrom(fragment: Fragment, missingData: ErrorResponseMissingData?) {
        // A fragment without an activity shows nothing.
        fragment.activity?.let { showFrom(it, missingData) }
    }
}
