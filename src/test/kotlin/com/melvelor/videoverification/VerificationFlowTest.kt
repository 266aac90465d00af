package com.melvelor.videoverification

import android.app.Activity
import android.app.Application
import android.net.Uri
import com.melvelor.App
import com.melvelor.Screens
import com.melvelor.auth.OAuth
import com.melvelor.awaitMain
import com.melvelor.classes.MelvelorActivity
import com.melvelor.startBackend
import com.melvelor.verification.info.VerificationInfoActivity
import com.melvelor.videoverification.ui.VideoVerificationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.isVerified

class VerificationLinkScreen : MelvelorActivity()

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class VerificationFlowTest {
    private val backend = startBackend()
    private val account = backend.addAccount("ann@example.com", "secret", "Ann")

    @After
    fun stop() = backend.close()

    private fun <T : Activity> open(link: String, type: Class<T>): T {
        var signedIn = false
        App.component.oAuth.login("ann@example.com", "secret", object : OAuth.TokenRequestListener {
            override fun onTokenReceived(accessToken: OAuth.AccessToken) { signedIn = true }
            override fun onTokenError(error: OAuth.TokenRequestErrorResponse) = Unit
        })
        awaitMain { signedIn }
        val screen = Robolectric.buildActivity(VerificationLinkScreen::class.java).setup().get()
        assertEquals(4, App.component.uriRouter.handleUri(screen, Uri.parse(link)))
        val intent = shadowOf(App.context as Application).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun theVerificationFlowEndsOnTheBackendsVerdict() {
        val activity = open("pinkapp://verification", VideoVerificationActivity::class.java)
        Screens.awaitText(activity, "We could not verify you")
        account.photoId = 7
        Screens.click(activity, "Try again")
        Screens.awaitText(activity, "You are verified")
        assertTrue(backend.isVerified(account))
        Screens.click(activity, "Done")
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theInfoLinkShowsWhatTheBackendSaysOfTheUser() {
        val activity = open("pinkapp://verification/info/${account.id}", VerificationInfoActivity::class.java)
        Screens.awaitText(activity, "Ann is not verified yet")
    }
}
