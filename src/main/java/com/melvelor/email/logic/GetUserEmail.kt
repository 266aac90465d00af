/*
 * Checks the login first, so no request is made when signed out, then awaits MeLoader's Rx source
 * from a coroutine.
 */
package com.melvelor.email.logic

import com.melvelor.auth.AuthManager
import com.melvelor.me.MeLoader
import kotlinx.coroutines.rx2.await
import timber.log.Timber

/** The signed-in user's e-mail address; none signed out or when it can't be had. */
class GetUserEmail(
    private val authManager: AuthManager,
    private val me: MeLoader,
) {
    suspend operator fun invoke(): String? {
        if (!authManager.isLoggedIn()) return null
        // A failed request becomes null, with the throwable logged as a warning.
        return runCatching { me.getMe().await().email }.onFailure { Timber.w(it) }.getOrNull()
    }
}
