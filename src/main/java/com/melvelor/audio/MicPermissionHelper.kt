/*
 * Checks for and requests the RECORD_AUDIO permission and, after a refusal, offers a dialog that
 * opens the app's system settings page. checkPermission returns true only when the permission is
 * already held. Otherwise it may show a toast, sends a request under REQUEST_CODE_AUDIO_PERMISSION
 * and returns false, so the caller has to wait for the result. The hosting activity must pass that
 * result to onRequestPermissionsResult.
 */
package com.melvelor.audio

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.melvelor.R
import com.melvelor.classes.ContextStarter
import javax.inject.Inject

class MicPermissionHelper @Inject constructor() {
    private fun openAppSettings(context: Context) {
        // FLAG_ACTIVITY_NEW_TASK allows this to start from a context that is not an activity.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${context.packageName}")).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    private fun hasRecordPermission(context: Context) = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED

    private fun requestRecordPermission(melvelorContext: ContextStarter) {
        melvelorContext.requestPermissions(
            listOf(Manifest.permission.RECORD_AUDIO),
            REQUEST_CODE_AUDIO_PERMISSION
        )
    }

    private fun onOpenSettingsClicked(activity: Activity, dialog: DialogInterface, which: Int) {
        openAppSettings(activity)
    }

    fun hasPermission(context: Context): Boolean {
        return hasRecordPermission(context)
    }

    fun checkPermission(melvelorContext: ContextStarter, showDenialMessage: Boolean = true): Boolean {
        // Without an activity nothing can be requested, so the check fails without prompting.
        val context = melvelorContext.getActivity() ?: return false
        if (hasPermission(context)) {
            return true
        }

        // The toast appears only when the system reports that a rationale is due, which follows an
        // earlier refusal. The request is made whether or not the toast shows.
        if (showDenialMessage && melvelorContext.shouldShowRationale(listOf(Manifest.permission.RECORD_AUDIO))) {
            Toast.makeText(context, R.string.audio_messages_permission_denied_mic, Toast.LENGTH_SHORT).show()
        }
        requestRecordPermission(melvelorContext)
        return false
    }

    fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Returns early for other request codes or when the permission was granted, so the dialog
        // only follows a denial of this request.
        if (REQUEST_CODE_AUDIO_PERMISSION != requestCode || hasRecordPermission(activity)) {
            return
        }

        AlertDialog.Builder(activity)
            .setTitle(R.string.photopicker_perm_required)
            .setPositiveButton(R.string.okay) { dialog, which -> onOpenSettingsClicked(activity, dialog, which) }
            .setCancelable(true)
            .setMessage(R.string.audio_messages_permission_denied_mic)
            .show()
    }

    companion object {
        /**
         * Compared against requestCode in onRequestPermissionsResult to pick out this helper's
         * request.
         */
        internal const val REQUEST_CODE_AUDIO_PERMISSION = 0x90
    }
}
