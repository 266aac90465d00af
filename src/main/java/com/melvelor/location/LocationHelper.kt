/*
 * Configured through chained setters, then started with requestLocation. With permission granted
 * it reads the newest last known fix at once. Otherwise the permission result arrives at the
 * activity, which must forward it to onRequestPermissionsResult for delivery to happen.
 */
package com.melvelor.location

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/** Hands the device's last known location to its listener, asking for the permission first. */
class LocationHelper {

    fun interface LocationReceivedListener {
        fun locationReceived(location: Location)
    }

    private var listener: LocationReceivedListener? = null
    /**
     * True by default, which asks for fine location; false asks for coarse location.
     */
    private var fineAccuracy = true

    /**
     * apply returns this helper, so the setters can be chained.
     */
    fun setReceivedListener(listener: LocationReceivedListener) = apply { this.listener = listener }

    fun setFineAccuracy(fineAccuracy: Boolean) = apply { this.fineAccuracy = fineAccuracy }

    private val permission get() = if (fineAccuracy) Manifest.permission.ACCESS_FINE_LOCATION else Manifest.permission.ACCESS_COARSE_LOCATION

    /**
     * Only the single permission chosen by fineAccuracy is checked or asked for.
     */
    fun requestLocation(activity: Activity) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            deliver(activity)
        } else {
            ActivityCompat.requestPermissions(activity, arrayOf(permission), REQUEST_CODE)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    fun onRequestPermissionsResult(activity: Activity, fragment: Fragment?, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Delivery needs the matching request code and a granted first result. A denial, or an
        // empty result array from a cancelled prompt, delivers nothing.
        if (requestCode == REQUEST_CODE && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) deliver(activity)
    }

    @Suppress("MissingPermission")
    private fun deliver(context: Context) {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Takes the fix with the largest time across enabled providers. When no provider has a
        // fix, the listener is not called.
        manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
            ?.let { listener?.locationReceived(it) }
    }

    private companion object {
        /**
         * This must differ from any other request code the host activity forwards, so that results
         * are not confused.
         */
        const val REQUEST_CODE = 1346
    }
}
