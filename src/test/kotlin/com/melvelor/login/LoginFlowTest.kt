/*
 * Walks the sign-in path through real activities. Splash starts Login; entering the email and
 * password and tapping the login button finishes Login and starts Home; a later Splash goes
 * straight to Home. The next helper follows each hop by taking the intent the previous activity
 * started, checking its target class and building that activity from it. A wrong password must
 * leave Login open, show the error string and leave nobody signed in.
 */
package com.melvelor.login

import android.app.Activity
import android.content.Intent
import com.melvelor.App
import com.melvelor.R
import com.melvelor.Screens
import com.melvelor.awaitMain
import com.melvelor.home.HomeActivity
import com.melvelor.startBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {
    private val backend = startBackend().apply { addAccount("ann@example.com", "secret", "Ann") }

    @After
    fun stop() = backend.close()

    /**
     * Each call takes one intent off the shadow's queue; it fails unless an intent is queued and
     * names exactly the expected class.
     */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent: Intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun loginScreen(): Login {
        val splash = Robolectric.buildActivity(Splash::class.java).setup().get()
        return next(splash, Login::class.java)
    }

    private fun signIn(login: Login, password: String) {
        // Fields are addressed by position: the first text field takes the email, the second the
        // password.
        Screens.type(login, 0, "ann@example.com")
        Screens.type(login, 1, password)
        Screens.click(login, login.getString(R.string.login))
    }

    @Test
    fun signsInFromSplashThroughLoginToHomeAndSplashLaterGoesHome() {
        val login = loginScreen()
        signIn(login, "secret")
        awaitMain { login.isFinishing }
        next(login, HomeActivity::class.java)
        assertEquals("Ann", App.component.sessionManager.user?.name)

        // With the session kept from the sign-in above, a fresh Splash must finish and hand over
        // to Home instead of Login.
        val splash = Robolectric.buildActivity(Splash::class.java).setup().get()
        awaitMain { splash.isFinishing }
        next(splash, HomeActivity::class.java)
    }

    @Test
    fun aWrongPasswordShowsTheLoginError() {
        val login = loginScreen()
        signIn(login, "wrong")
        val message = login.getString(R.string.login_usernameorpasswordwrong)
        awaitMain { Screens.texts(login).contains(message) }
        assertTrue(!login.isFinishing && !App.component.authManager.isLoggedIn())
    }
}
