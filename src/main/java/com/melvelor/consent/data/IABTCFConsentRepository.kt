package com.melvelor.consent.data

import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * The IAB TCF consent the consent tool stored, read where the framework keeps it: the app's default
 * shared preferences, under keys starting with `IABTCF_`.
 */
class IABTCFConsentRepository(private val preferences: SharedPreferences) {

    fun getConsentString(): String? = preferences.getString(KEY_TC_STRING, null)

    /** Drops every stored `IABTCF_` value, so that consent is asked for again. */
    fun reset() {
        val keys = preferences.all.keys.filter { it.startsWith(PREFIX) }
        preferences.edit { keys.forEach(::remove) }
    }

    private companion object {
        const val PREFIX = "IABTCF_"
        const val KEY_TC_STRING = "IABTCF_TCString"
    }
}
