package com.melvelor.location

/** The stored location settings. No member of it is called in this build. */
class LocationPreferences
