/*
 * Robolectric tests of the older callback-based request path (Helper.httpGet and
 * MelvelorFragment.httpGet) against the test backend. They cover its reaction to an outdated app,
 * an expired or unknown token, a missing-data error and a 404. Each test gets a fresh Screen
 * activity with a Helper around it. get() sends a request with the shared StringCallback and waits
 * until onRequestFinished sets answered. After that, the test reads the started activities,
 * dialogs and toasts.
 */
package com.melvelor.network

import android.widget.TextView
import com.melvelor.App
import com.melvelor.auth.OAuth
import com.melvelor.auth.data.InitializedAccessToken
import com.melvelor.awaitMain
import com.melvelor.classes.MelvelorFragment
import com.melvelor.classes.Screen
import com.melvelor.login.Splash
import com.melvelor.startBackend
import java.util.Date
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * A minimal fragment that sends a GET of "me" through the legacy JsonCallback and keeps the parsed
 * body in user, so a test can wait for it.
 */
class MeFragment : MelvelorFragment() {
    var user: JSONObject? = null

    fun load() = httpGet("me", JsonCallback(1))

    override fun processData(http_type: Int, json: JSONObject) {
        user = json
    }
}

@RunWith(RobolectricTestRunner::class)
class LegacyRequestTest {
    private val backend = startBackend()
    private val screen = Robolectric.buildActivity(Screen::class.java).setup().windowFocusChanged(true).get()
    private val helper = Helper(screen)
    private val auth = App.component.authManager
    /**
     * Set by the shared callback when a request finishes and never cleared within a test, so each
     * test sends at most one request through get().
     */
    private var answered = false
    private val callback = object : Callbacks.StringCallback() {
        override fun onRequestFinished() {
            answered = true
        }

        override fun onSuccess(data: String) = Unit
    }

    @After
    fun stop() = backend.close()

    private fun login() {
        backend.addAccount("ann@example.com", "secret", "Ann")
        // Holds whichever of the token or the error arrives, so the wait ends on either outcome.
        var token: Any? = null
        App.component.oAuth.login("ann@example.com", "secret", object : OAuth.TokenRequestListener {
            override fun onTokenReceived(accessToken: OAuth.AccessToken) { token = accessToken }
            override fun onTokenError(error: OAuth.TokenRequestErrorResponse) { token = error }
        })
        awaitMain { token != null }
    }

    private fun get(url: String) {
        helper.httpGet(url, callback)
        awaitMain { answered }
    }

    @Test
    fun outdatedAppGoesToSplashAskingForAnUpdate() {
        // A minimum version far above the app's own makes the backend treat the app as outdated.
        backend.minimumVersion = "999999.0"
        get("me")
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(Splash::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("isUpdateRequired", false))
    }

    @Test
    fun expiredTokenIsRefreshedAndTheCallRepeated() {
        login()
        backend.expireTokens()
        // Clearing the log after login leaves only the calls made by load(), so the exact sequence
        // can be compared below.
        backend.calls.clear()
        val fragment = MeFragment()
        screen.supportFragmentManager.beginTransaction().add(fragment, "me").commitNow()
        fragment.load()
        awaitMain { fragment.user != null }
        assertEquals("Ann", fragment.user!!.getString("name"))
        // The first GET is refused for the expired token, one token refresh follows, and the same
        // GET is sent again.
        assertEquals(listOf("GET /me", "POST /oauth/token", "GET /me"), backend.calls.toList())
    }

    @Test
    fun anInvalidTokenLogsOutToSplash() {
        // Stores a token the backend never issued, so the request is refused as unknown rather
        // than as expired.
        auth.accessTokenStore.setToken(InitializedAccessToken("unknown", 3600, "Bearer", null, true, Date()))
        get("me")
        // The logout follows the answer asynchronously, so the test waits for it before looking
        // for the Splash start.
        awaitMain { !auth.isLoggedIn() }
        assertEquals(Splash::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun missingDataShowsWhatIsMissing() {
        login()
        get("users/around")
        // The backend's missing-data answer for this path appears as a dialog showing the server's
        // message.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("Tell us your city to see people around you.", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun notFoundShowsTheServersMessage() {
        get("nothing/here")
        // The toast shows the server's own 404 message, and the screen is not closed.
        assertEquals("Not found: /nothing/here", ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)
    }
}
