package com.melvelor.pushmessages

import android.content.SharedPreferences

/** The token last registered, and for which user, so that the same registration is not repeated. */
class PushTokenStorage(private val preferences: SharedPreferences) {

    val token: String? get() = preferences.getString(KEY_TOKEN, null)

    fun isRegistered(token: String, userId: Long): Boolean =
        preferences.getString(KEY_TOKEN, null) == token && preferences.getLong(KEY_USER_ID, 0L) == userId

    fun setRegistered(token: String, userId: Long) =
        preferences.edit().putString(KEY_TOKEN, token).putLong(KEY_USER_ID, userId).apply()

    fun clear() = preferences.edit().clear().apply()

    private companion object {
        const val KEY_TOKEN = "token"
        const val KEY_USER_ID = "user_id"
    }
}
