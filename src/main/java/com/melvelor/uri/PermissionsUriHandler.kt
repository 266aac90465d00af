/*
 * Collects the location and notification permissions that are still missing and requests them in
 * one system dialog.
 */
package com.melvelor.uri

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.melvelor.classes.MelvelorActivity
import com.melvelor.location.LocationPermissionManager

/** The `permissions` route: asks for the permissions the app works with (location, notifications) that it lacks. */
class PermissionsUriHandler : UriHandler() {
    override fun handle(activity: MelvelorActivity, uri: Uri, offset: Int): Boolean {
        val wanted = buildList {
            // Location permissions are added only when the location check fails. The notification
            // permission exists only from API 33, so older versions never ask for it.
            if (!LocationPermissionManager(isSilent = false).hasPermission(activity)) addAll(LocationPermissionManager.PERMISSIONS)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) add(Manifest.permission.POST_NOTIFICATIONS)
        }.filter { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }
        // When everything is already granted no dialog appears, but the link still counts as
        // handled.
        if (wanted.isNotEmpty()) ActivityCompat.requestPermissions(activity, wanted.toTypedArray(), REQUEST_CODE)
        return true
    }

    private companion object {
        const val REQUEST_CODE = 4711
    }
}
