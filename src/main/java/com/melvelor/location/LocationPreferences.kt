package com.melvelor.location

import com.melvelor.sessionstate.SessionStateHandler

/** The stored location settings. No member of it is called in this build. */
class LocationPreferences : SessionStateHandler()
