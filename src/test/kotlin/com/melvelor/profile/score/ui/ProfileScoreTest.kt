/*
 * Checks the profile score screen against a local test backend for one account, signed in during
 * construction and waited on until the login answers. Each test routes the score URI from a bare
 * host activity and builds the screen from the intent that was started. One test reads the listed
 * tasks and the score. The other closes the backend first and expects the error toast and a
 * finished screen.
 */
package com.melvelor.profile.score.ui

import android.net.Uri
import com.melvelor.App
import com.melvelor.R
import com.melvelor.Screens
import com.melvelor.auth.OAuth
import com.melvelor.awaitMain
import com.melvelor.classes.Screen
import com.melvelor.startBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProfileScoreTest {
    private val backend = startBackend()
    private val me = backend.addAccount("ann@example.com", "secret", "Ann").apply { age = 31; photoId = 5 }
    private val host = Robolectric.buildActivity(Screen::class.java).setup().get()

    init {
        var token: Any? = null
        App.component.oAuth.login("ann@example.com", "secret", object : OAuth.TokenRequestListener {
            override fun onTokenReceived(accessToken: OAuth.AccessToken) { token = accessToken }
            override fun onTokenError(error: OAuth.TokenRequestErrorResponse) { token = error }
        })
        awaitMain { token != null }
    }

    @After
    fun stop() = backend.close()

    @Test
    fun theScoreListsTheOpenTasksAndTheNextOne() {
        assertEquals(4, App.component.uriRouter.handleUri(host, Uri.parse("pinkapp://profile_score")))
        val screen = Robolectric.buildActivity(ProfileScoreActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        Screens.awaitText(screen, "Complete your profile")
        assertTrue(Screens.texts(screen).toString(), Screens.texts(screen).containsAll(listOf("Add a photo", "Tell about yourself", "Add your city", "Next: Tell about yourself")))
        // Only the start of the score text is checked, so whatever follows the number may vary.
        assertTrue(Screens.texts(screen).any { it.startsWith("50") })
    }

    @Test
    fun aScoreThatCannotBeLoadedSaysSoAndCloses() {
        assertEquals(4, App.component.uriRouter.handleUri(host, Uri.parse("pinkapp://profile_score")))
        // Frames come only as the clock moves, so the spinner can't keep the looper busy.
        ShadowChoreographer.setPaused(true)
        // Closing the backend before the screen is built makes its first load fail.
        backend.close()
        val controller = Robolectric.buildActivity(ProfileScoreActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        // Each poll moves the clock one 16 ms frame and runs what became due, until the screen
        // finishes.
        awaitMain { ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS); controller.get().isFinishing }
        assertEquals(controller.get().getString(R.string.error), ShadowToast.getTextOfLatestToast())
        // Gone, the spinner asks for no more frames, and the last one is run before frames come freely again.
        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }
}
