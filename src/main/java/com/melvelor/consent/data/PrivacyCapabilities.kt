/*
 * Turns the stored purpose consents, one character per purpose, into two ad permissions.
 */
package com.melvelor.consent.data

/**
 * What the stored TCF purpose consents let ads do: store and read information on the device
 * (purpose 1) and show personalised ads (purposes 3 and 4).
 */
data class PrivacyCapabilities(val storeOnDevice: Boolean, val personalisedAds: Boolean) {
    companion object {
        /**
         * Index n is purpose n+1, so "1011" allows both. "10" has no index 2, so it allows no
         * personalised ads.
         */
        fun fromPurposeConsents(purposes: String) = PrivacyCapabilities(
            storeOnDevice = purposes.getOrNull(0) == '1',
            personalisedAds = purposes.getOrNull(2) == '1' && purposes.getOrNull(3) == '1',
        )
    }
}
