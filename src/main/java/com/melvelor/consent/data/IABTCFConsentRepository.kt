/*
 * Reads and clears the IAB TCF values the consent tool wrote into the given preferences. Each
 * getter reads the preferences again on every call and caches nothing, so its result always
 * matches the latest stored answer.
 */
package com.melvelor.consent.data

import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * The IAB TCF consent the consent tool stored, read where the framework keeps it: the app's default
 * shared preferences, under keys starting with `IABTCF_`.
 */
class IABTCFConsentRepository(private val preferences: SharedPreferences) {

    fun getConsentString(): String? = preferences.getString(KEY_TC_STRING, null)

    fun getAcString(): String? = preferences.getString(KEY_AC_STRING, null)

    /**
     * The -1 default stands for a missing key, so a missing key or any number other than 1 or 0
     * gives UNKNOWN.
     */
    fun getGdprApplies(): IABTCFConsent.GdprApplies = when (preferences.getInt(KEY_GDPR_APPLIES, -1)) {
        1 -> IABTCFConsent.GdprApplies.YES
        0 -> IABTCFConsent.GdprApplies.NO
        else -> IABTCFConsent.GdprApplies.UNKNOWN
    }

    /**
     * A missing purpose string becomes empty, so both capabilities come out false.
     */
    fun getPrivacyCapabilities() =
        PrivacyCapabilities.fromPurposeConsents(preferences.getString(KEY_PURPOSE_CONSENTS, null).orEmpty())

    /** Drops every stored `IABTCF_` value, so that consent is asked for again. */
    fun reset() {
        // The matching keys are gathered before the edit starts, and the prefix also catches keys
        // this class has no constant for.
        val keys = preferences.all.keys.filter { it.startsWith(PREFIX) }
        // All removals go in one edit, which the default of edit applies without waiting for the
        // disk.
        preferences.edit { keys.forEach(::remove) }
    }

    private companion object {
        const val PREFIX = "IABTCF_"
        const val KEY_TC_STRING = "IABTCF_TCString"
        const val KEY_AC_STRING = "IABTCF_AddtlConsent"
        const val KEY_GDPR_APPLIES = "IABTCF_gdprApplies"
        const val KEY_PURPOSE_CONSENTS = "IABTCF_PurposeConsents"
    }
}
