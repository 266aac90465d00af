package com.melvelor.classes.advertiserid

/** The device's advertising id. Reading it binds to Google Play services: call it off the main thread. */
interface AdvertiserIdProvider {
    /** The id, or null where Google Play services can't give one. */
    fun getAdvertiserId(): String?
}
