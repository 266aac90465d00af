/*
 * Stores one flag in the app preferences and clears it on logout.
 */
package com.melvelor.location

import com.melvelor.data.User
import com.melvelor.sessionstate.SessionStateHandler
import prefs.PreferencesProvider

/** The stored location settings: whether the user was asked for the permission already. */
class LocationPreferences : SessionStateHandler() {

    /**
     * Reads false when nothing is stored. apply writes asynchronously, but a read straight after a
     * set already sees the new value.
     */
    var permissionRequested: Boolean
        get() = PreferencesProvider.get().getBoolean(KEY_REQUESTED, false)
        set(value) = PreferencesProvider.get().edit().putBoolean(KEY_REQUESTED, value).apply()

    /** The next user is asked again. */
    override fun onLogout(user: User?) {
        permissionRequested = false
    }

    private companion object {
        const val KEY_REQUESTED = "location_permission_requested"
    }
}
