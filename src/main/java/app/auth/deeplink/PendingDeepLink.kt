package app.auth.deeplink

import android.net.Uri

import com.melvelor.auth.AuthManager

import app.navigation.OpenUrlAction

import java.util.concurrent.atomic.AtomicReference

import javax.inject.Inject

/**
 * Holds a pending deeplink and should let the app open it, once the user is logged in.
 */
class PendingDeepLink @Inject constructor(
    private val openUrl: OpenUrlAction,
    private val authManager: AuthManager,
) {
    /**
     * Holds at most one uri; a later setPendingUri replaces an earlier one.
     */
    private val pendingUri: AtomicReference<Uri?> = AtomicReference(null)

    fun openPendingUri() {
        if (authManager.isLoggedIn()) {
            // getAndSet clears the uri in the same step, so concurrent calls open it once. While
            // logged out, the uri is kept.
            pendingUri.getAndSet(null)?.let { uri ->
                openUrl(uri.toString())
            }
        }
    }

    fun setPendingUri(uri: Uri) {
        pendingUri.set(uri)
    }
}
