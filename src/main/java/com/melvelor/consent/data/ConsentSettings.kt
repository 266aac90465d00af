/*
 * Persists the consent debug geography in SharedPreferences under its enum name.
 */
package com.melvelor.consent.data

import android.content.SharedPreferences
import androidx.core.content.edit

/** The consent debug setting, kept on the device. */
class ConsentSettings(private val preferences: SharedPreferences) {
    /**
     * Nothing stored reads as DISABLED; edit { } applies the change without waiting for the disk
     * write.
     */
    var debugGeography: IABTCFConsent.DebugGeography
        get() = preferences.getString(KEY_DEBUG_GEOGRAPHY, null)
            ?.let(IABTCFConsent.DebugGeography::valueOf) ?: IABTCFConsent.DebugGeography.DISABLED
        set(value) = preferences.edit { putString(KEY_DEBUG_GEOGRAPHY, value.name) }

    private companion object {
        /**
         * Renaming this key leaves values stored earlier unread.
         */
        const val KEY_DEBUG_GEOGRAPHY = "consent_debug_geography"
    }
}
