package com.melvelor.location

/** Asks for the location permission; silently when [isSilent]. No member of it is called in this build. */
class LocationPermissionManager(val isSilent: Boolean)
