/*
 * The token lives in AccessTokenStore. Login stores the user's id both in the preferences and in
 * memory; logout clears the token and the in-memory id only. getUserId and lastUserId read the
 * stored id, while currentUserId reads the in-memory one.
 */
package com.melvelor.auth

import android.app.Activity
import android.content.SharedPreferences
import androidx.core.content.edit
import com.melvelor.App
import com.melvelor.data.User
import com.melvelor.sessionstate.SessionStateHandler

/**
 * Owns the signed-in state: the stored token and the id of the user it belongs to. The id of the
 * last user stays after logout, so that a different user signing in next can be told apart.
 */
class AuthManager(
    val accessTokenStore: AccessTokenStore,
    private val preferences: SharedPreferences,
) : SessionStateHandler() {

    /**
     * Held in memory only, so it reads 0 after a process start until the next onLogin, even if a
     * token is stored.
     */
    private var currentUserId = 0L

    fun isLoggedIn(): Boolean = accessTokenStore.getToken() != null

    fun clearAccessToken() = accessTokenStore.setToken(null)

    /** Clears the stored token only if it is still the one a failed request was sent with. */
    fun destroyAuthIfTokenMatches(token: OAuth.AccessToken?) {
        // A token refreshed in the meantime no longer equals the failed one, so it is kept.
        if (token != null && accessTokenStore.getToken() == token) clearAccessToken()
    }

    /** The id of the user who signed in last; 0 if nobody ever did. */
    fun getUserId(): Long = preferences.getLong(KEY_USER_ID, 0L)

    fun lastUserId(): Long = getUserId()

    /** The id of the signed-in user, 0 while nobody is. */
    fun currentUserId(): Long = currentUserId

    override fun onLogin(me: User, activity: Activity?) {
        currentUserId = me.id
        preferences.edit { putLong(KEY_USER_ID, me.id) }
    }

    override fun onLogout(user: User?) {
        currentUserId = 0L
        clearAccessToken()
    }

    companion object {
        private const val KEY_USER_ID = "userId"

        @JvmStatic
        fun getInstance(): AuthManager = App.component.authManager
    }
}
