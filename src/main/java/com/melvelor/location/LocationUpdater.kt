/*
 * Either asks for permission at most once or posts the newest known coordinates.
 */
package com.melvelor.location

import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.melvelor.classes.MelvelorActivity
import com.melvelor.network.Callbacks
import com.melvelor.network.Helper
import com.melvelor.sessionstate.SessionStateHandler

/**
 * Sends the device's last known location to `links.location`. Without the permission it asks for
 * it once, through [askPermission], unless its permission manager is silent.
 */
class LocationUpdater(
    private val locationPermissionManager: LocationPermissionManager,
    private val preferences: LocationPreferences,
) : SessionStateHandler() {

    fun update(activity: MelvelorActivity, askPermission: (() -> Unit)?) {
        if (!locationPermissionManager.hasPermission(activity)) {
            // The flag is set before asking, so a dismissed prompt is not shown again until logout
            // clears the flag.
            if (askPermission != null && !locationPermissionManager.isSilent && !preferences.permissionRequested) {
                preferences.permissionRequested = true
                askPermission()
            }
            return
        }
        // Without any known fix nothing is sent.
        val location = lastKnownLocation(activity) ?: return
        // The coordinates are sent as Double.toString strings, for example 52.52 becomes "52.52".
        activity.loadV2 { v2 ->
            val params = mapOf("latitude" to location.latitude.toString(), "longitude" to location.longitude.toString())
            Helper(activity).httpPost(v2.links.location, Callbacks.NullCallback(), params)
        }
    }

    @Suppress("MissingPermission")
    private fun lastKnownLocation(context: Context): Location? {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
    }
}
