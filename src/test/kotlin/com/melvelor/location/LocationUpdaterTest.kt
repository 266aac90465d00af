/*
 * Drives Home against a stub backend to check how it handles location. With fine-location
 * permission granted and a simulated GPS fix, Home posts the coordinates once. Without the
 * permission, it requests on the first opening only and records that it asked in the location
 * preferences. Each test drops any loaded announcement first and closes the backend afterwards.
 */
package com.melvelor.location

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.melvelor.App
import com.melvelor.announcements.forgetLoadedAnnouncement
import com.melvelor.announcements.openHome
import com.melvelor.awaitMain
import com.melvelor.startBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.homeHelpers

@RunWith(RobolectricTestRunner::class)
class LocationUpdaterTest {
    private val backend = startBackend()
    private val ann = backend.addAccount("ann@example.com", "secret", "Ann")
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun clean() = forgetLoadedAnnouncement()

    @After
    fun stop() = backend.close()

    @Test
    fun homeSendsTheLastKnownLocation() {
        // The permission and the fix are both set before Home opens, so a last known location is
        // already there when Home looks.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 52.52
            longitude = 13.4
            time = System.currentTimeMillis()
        })
        openHome(backend)
        awaitMain { backend.homeHelpers.answers(ann.id, "location").isNotEmpty() }
        // The backend keeps the coordinates as strings, so 52.52 and 13.4 are compared as text;
        // single() also fails if more than one report arrived.
        assertEquals(mapOf("latitude" to "52.52", "longitude" to "13.4"), backend.homeHelpers.answers(ann.id, "location").single())
    }

    @Test
    fun withoutThePermissionHomeAsksOnceOnly() {
        val first = openHome(backend)
        // The first opening, with nothing granted, must request exactly the permissions in
        // LocationPermissionManager.PERMISSIONS, in that order.
        assertEquals(LocationPermissionManager.PERMISSIONS.toList(), shadowOf(first).lastRequestedPermission.requestedPermissions.toList())
        val second = openHome(backend)
        // The second opening finds permissionRequested already set and makes no request, so the
        // shadow's last request stays null.
        assertNull(shadowOf(second).lastRequestedPermission)
        assertEquals(true, App.component.locationPreferences.permissionRequested)
    }
}
