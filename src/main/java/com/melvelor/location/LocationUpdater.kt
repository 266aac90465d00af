package com.melvelor.location

import com.melvelor.sessionstate.SessionStateHandler

/** Keeps the user's location up to date. No member of it is called in this build. */
class LocationUpdater(
    private val locationPermissionManager: LocationPermissionManager,
    private val preferences: LocationPreferences,
) : SessionStateHandler()
