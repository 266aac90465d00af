/*
 * Gets the support JWT by awaiting the loader's Rx result inside a coroutine, and returns null at
 * once when signed out.
 */
package com.melvelor.zendesk.sdk

import com.melvelor.auth.AuthManager
import com.melvelor.zendesk.api.ZendeskIdentifierLoader
import kotlinx.coroutines.rx2.await
import timber.log.Timber

/** The backend's support token for the signed-in user; none signed out or when it can't be had. */
class GetZendeskJwtToken(
    private val authManager: AuthManager,
    private val loader: ZendeskIdentifierLoader,
) {
    suspend operator fun invoke(): String? {
        if (!authManager.isLoggedIn()) return null
        // Every failure is logged as a warning and becomes null.
        return runCatching { loader.fetchZendeskIdentifier().await() }.onFailure { Timber.w(it) }.getOrNull()
    }
}
