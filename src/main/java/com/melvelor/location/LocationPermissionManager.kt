/*
 * Checks location access for either precision, and exposes both permissions for callers to
 * request.
 */
package com.melvelor.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** Tells whether the app may read the location; when [isSilent] the user is never asked for it. */
class LocationPermissionManager(val isSilent: Boolean) {

    /**
     * Either permission is enough, so coarse granted alone gives true.
     */
    fun hasPermission(context: Context): Boolean =
        PERMISSIONS.any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    companion object {
        @JvmField
        val PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }
}
