/*
 * Robolectric tests of the Rx-based network stack reached through App.component: OAuth login,
 * loading the v2 entry document, fetching the current user and refreshing an expired token.
 * await() subscribes to a Single, waits on the main looper for success or failure, and rethrows a
 * failure. login() likewise waits for either listener outcome and returns the token or the error
 * object.
 */
package com.melvelor.network

import com.melvelor.App
import com.melvelor.auth.OAuth
import com.melvelor.awaitMain
import com.melvelor.data.User
import com.melvelor.data.UserLinks
import com.melvelor.startBackend
import io.reactivex.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NetworkCoreTest {
    private val backend = startBackend()
    private val component = App.component

    @After
    fun stop() = backend.close()

    /**
     * Both outcomes are stored as a Result, so an erroring Single ends the wait and surfaces its
     * own exception instead of a timeout.
     */
    private fun <T : Any> Single<T>.await(): T {
        var result: Result<T>? = null
        subscribe({ result = Result.success(it) }, { result = Result.failure(it) })
        awaitMain { result != null }
        return result!!.getOrThrow()
    }

    private fun login(email: String, password: String): Any {
        var result: Any? = null
        component.oAuth.login(email, password, object : OAuth.TokenRequestListener {
            override fun onTokenReceived(accessToken: OAuth.AccessToken) { result = accessToken }
            override fun onTokenError(error: OAuth.TokenRequestErrorResponse) { result = error }
        })
        awaitMain { result != null }
        return result!!
    }

    @Test
    fun signsInLoadsV2AndMeAndRefreshesAnExpiredTokenOnce() {
        val account = backend.addAccount("ann@example.com", "secret", "Ann")
        assertTrue(login("ann@example.com", "secret") is OAuth.AccessToken)
        assertTrue(component.authManager.isLoggedIn())

        val v2 = component.v2Loader.load().await()
        // The v2 document's links are absolute URLs built on the backend's base URL.
        assertEquals(backend.baseUrl + "me", v2.links.me)
        // getMe yields the account's id, name and e-mail, plus a data link resolved against the
        // base URL.
        assertEquals(User(account.id, "Ann", email = "ann@example.com", userLinks = UserLinks(backend.baseUrl + "me/data")), component.me.getMe().await())

        backend.expireTokens()
        // Clearing the log here leaves only the calls made by refreshMe in the list below.
        backend.calls.clear()
        assertEquals(account.id, component.me.refreshMe().await().id)
        // Exactly one token refresh sits between the refused GET and the repeated GET.
        assertEquals(listOf("GET /me", "POST /oauth/token", "GET /me"), backend.calls.toList())
    }

    @Test
    fun aWrongPasswordIsAnOAuthError() {
        backend.addAccount("ann@example.com", "secret", "Ann")
        val error = login("ann@example.com", "wrong") as OAuth.TokenRequestErrorResponse
        // A wrong password comes back as the OAuth error "invalid_grant" and leaves no one logged
        // in.
        assertEquals("invalid_grant", error.error)
        assertTrue(!component.authManager.isLoggedIn())
    }
}
