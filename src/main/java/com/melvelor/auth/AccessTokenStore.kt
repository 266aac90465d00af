/*
 * The token is decoded from JSON once, when the store is made, and then kept in memory. Writes
 * update memory first and then the preferences, so reads never touch storage.
 */
package com.melvelor.auth

import android.content.SharedPreferences
import androidx.core.content.edit
import com.melvelor.auth.data.InitializedAccessToken
import com.melvelor.data.serialization.MelvelorJson

/**
 * Keeps the signed-in user's token in the preferences, under a key that survives a user switch.
 */
class AccessTokenStore(
    private val preferences: SharedPreferences,
    private val json: MelvelorJson,
) {
    /**
     * A stored value that fails to decode counts as no token.
     */
    @Volatile
    private var token: InitializedAccessToken? =
        preferences.getString(KEY, null)?.let { runCatching { json.decodeFromString(it, InitializedAccessToken::class) }.getOrNull() }

    fun getToken(): InitializedAccessToken? = token

    fun setToken(token: InitializedAccessToken?) {
        this.token = token
        // edit applies asynchronously by default, but getToken already returns the new value.
        preferences.edit {
            if (token == null) remove(KEY) else putString(KEY, json.json.encodeToString(InitializedAccessToken.serializer(), token))
        }
    }

    private companion object {
        const val KEY = "accessToken"
    }
}
