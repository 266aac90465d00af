/*
 * Keeps the fields as one JSON string under a single preferences key, which put overwrites.
 */
package com.melvelor.profile.data

import android.content.SharedPreferences
import com.melvelor.data.serialization.MelvelorJson

/** The last profile fields the backend sent, kept on disk for when it cannot be reached. */
class ProfileFieldsCache(private val preferences: SharedPreferences, private val json: MelvelorJson) {
    /**
     * A missing key and an undecodable string both give null, so a corrupt entry behaves like an
     * empty cache.
     */
    fun get(): ProfileFields? =
        preferences.getString(KEY, null)?.let { runCatching { json.decodeFromString(it, ProfileFields::class) }.getOrNull() }

    fun put(fields: ProfileFields) =
        preferences.edit().putString(KEY, json.json.encodeToString(ProfileFields.serializer(), fields)).apply()

    private companion object {
        const val KEY = "profile_fields"
    }
}
