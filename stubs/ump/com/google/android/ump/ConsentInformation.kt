// Stand-in for Google's User Messaging Platform (not served): the consent status, kept in the app's
// preferences; the form that changes it is UserMessagingPlatform's.
package com.google.android.ump

import android.content.Context

class ConsentInformation internal constructor(private val context: Context) {
    internal val preferences = context.getSharedPreferences("ump_stand_in", Context.MODE_PRIVATE)

    object ConsentStatus {
        const val UNKNOWN = 0
        const val NOT_REQUIRED = 1
        const val REQUIRED = 2
        const val OBTAINED = 3
    }

    val consentStatus: Int
        get() = preferences.getInt(KEY_STATUS, ConsentStatus.UNKNOWN)

    /**
     * Consent is required where the GDPR applies (told here by the device's country, as there is no
     * server to ask) until the user has answered the form once.
     */
    fun requestConsentInfoUpdate(params: ConsentRequestParameters, onSuccess: () -> Unit) {
        val country = context.resources.configuration.locales[0].country
        setStatus(
            when {
                country !in GDPR_COUNTRIES -> ConsentStatus.NOT_REQUIRED
                preferences.contains(KEY_CHOICE) -> ConsentStatus.OBTAINED
                else -> ConsentStatus.REQUIRED
            },
        )
        // The request parameters are ignored and success is always reported at once; the real SDK
        // asks a server, honours the under-age tag and can call a failure listener instead.
        onSuccess()
    }

    fun reset() {
        preferences.edit().clear().apply()
    }

    internal fun setStatus(status: Int) = preferences.edit().putInt(KEY_STATUS, status).apply()

    internal companion object {
        const val KEY_STATUS = "status"
        const val KEY_CHOICE = "choice"
        val GDPR_COUNTRIES = ("AT BE BG CH CY CZ DE DK EE ES FI FR GB GR HR HU IE IS IT LI LT LU LV MT NL NO PL PT " +
            "RO SE SI SK").split(' ').toSet()
    }
}
