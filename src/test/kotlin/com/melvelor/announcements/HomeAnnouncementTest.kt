/*
 * Tests Home's announcement dialog and the rate-app flow built on it, against a StubBackend that
 * queues announcements and records answers. openHome signs in through OAuth and then builds
 * HomeActivity. Each test finds dialogs through ShadowDialog's latest dialog. The announcement
 * cache sits in OnboardingManager statics, so it is reset before every test, and the backend's
 * call log shows whether Home fetched again.
 */
package com.melvelor.announcements

import android.content.Intent
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.melvelor.App
import com.melvelor.R
import com.melvelor.auth.OAuth
import com.melvelor.awaitMain
import com.melvelor.home.HomeActivity
import com.melvelor.startBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.backend.StubBackend
import stubs.backend.homeHelpers

/** Signs [email] in against [backend] and opens Home, as the app does after login. */
internal fun openHome(backend: StubBackend, email: String = "ann@example.com"): HomeActivity {
    // The account is created only once, so later calls with the same email reuse it.
    if (backend.accountOf(email) == null) backend.addAccount(email, "secret", "Ann")
    // Either callback ends the wait, so a rejected login does not hang the helper.
    var answered = false
    App.component.oAuth.login(email, "secret", object : OAuth.TokenRequestListener {
        override fun onTokenReceived(accessToken: OAuth.AccessToken) { answered = true }
        override fun onTokenError(error: OAuth.TokenRequestErrorResponse) { answered = true }
    })
    awaitMain { answered }
    // Each call builds a new Home through setup and leaves any earlier instance alive.
    return Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.getIntent(App.component.context)).setup().get()
}

/** The announcement cache lives in statics, which outlive a test's app: every test starts without it. */
internal fun forgetLoadedAnnouncement() = listOf("remoteAnnouncement", "lastLoad").forEach {
    // The fields are cleared by reflection on their declared names, so renaming either makes
    // getDeclaredField throw.
    OnboardingManager::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
}

@RunWith(RobolectricTestRunner::class)
class HomeAnnouncementTest {
    private val backend = startBackend()
    private val ann = backend.addAccount("ann@example.com", "secret", "Ann")

    @Before
    fun clean() = forgetLoadedAnnouncement()

    @After
    fun stop() = backend.close()

    private fun announcementCalls() = backend.calls.count { it == "GET /announcement" }

    private fun awaitDialog(after: AlertDialog? = null): AlertDialog {
        // A dialog counts only if it is not the same object as after and is an AlertDialog on
        // show. This lets a test wait for the next dialog rather than see the previous one again.
        awaitMain { ShadowDialog.getLatestDialog().let { it !== after && (it as? AlertDialog)?.isShowing == true } }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun anAnnouncementIsShownOnHomeAndNotAgainOnceSeen() {
        backend.homeHelpers.announce(ann.id, null, "New: communities", "Meet people who share your hobbies.")
        openHome(backend)
        val dialog = awaitDialog()
        assertEquals("Meet people who share your hobbies.", dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Waiting until the manager has no current announcement makes sure the answer is complete
        // before the second announcement is queued.
        awaitMain { App.component.announcementManager.current == null }

        backend.homeHelpers.announce(ann.id, null, "Later news", "Video calls are here.")
        openHome(backend)
        val next = awaitDialog(after = dialog)
        assertEquals("Video calls are here.", next.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun anAnnouncementNotClosedComesBackWithinFiveMinutesWithoutAsking() {
        backend.homeHelpers.announce(ann.id, null, "Hello")
        openHome(backend)
        val first = awaitDialog()
        // A second Home within the five minutes shows the same announcement again from the cache,
        // so the backend sees only one request.
        openHome(backend)
        awaitDialog(after = first)
        assertEquals(1, announcementCalls())
    }

    private fun rateAppStars(): AlertDialog {
        backend.homeHelpers.announce(ann.id, "rateapp", "Rate us", referrer = "home")
        openHome(backend)
        return awaitDialog()
    }

    private fun tapStar(dialog: AlertDialog, star: Int) {
        val stars = listOf(R.id.rateStar1, R.id.rateStar2, R.id.rateStar3, R.id.rateStar4, R.id.rateStar5)
        // star is 1-based, so 2 clicks rateStar2.
        dialog.findViewById<ImageView>(stars[star - 1])!!.performClick()
    }

    @Test
    fun aLowRatingAsksForFeedbackAndSendsIt() {
        val stars = rateAppStars()
        // The confirm button stays disabled until a star is picked.
        assertFalse(stars.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled)
        // Two stars is a low rating, so confirming opens a feedback dialog instead of the store.
        tapStar(stars, 2)
        stars.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        val feedback = awaitDialog(after = stars)
        feedback.findViewById<android.widget.EditText>(R.id.textField)!!.setText("More people nearby")
        feedback.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        awaitMain { backend.homeHelpers.answers(ann.id, "rateapp").isNotEmpty() }
        assertEquals(
            mapOf("referer" to "1", "note" to "More people nearby", "source" to "home", "rating" to "2"),
            backend.homeHelpers.answers(ann.id, "rateapp").single(),
        )
    }

    @Test
    fun aHighRatingSendsItAndOpensTheStore() {
        val stars = rateAppStars()
        tapStar(stars, 5)
        stars.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val store = awaitDialog(after = stars)
        store.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        awaitMain { backend.homeHelpers.answers(ann.id, "rateapp").isNotEmpty() }
        // Only referer and rating are compared; a five-star answer is sent with referer 3.
        assertEquals("3" to "5", backend.homeHelpers.answers(ann.id, "rateapp").single().let { it["referer"] to it["rating"] })
        // The store intent is read from the application's shadow.
        val opened = shadowOf(App.component.context as android.app.Application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertTrue(opened.data.toString().startsWith("https://play.google.com/store/apps/details"))
    }

    @Test
    fun withDirectRatingTheStoreOpensAtOnceWithRatingZero() {
        // Marking the user for direct rating skips the star dialog.
        backend.homeHelpers.appRateDirect += ann.id
        backend.homeHelpers.announce(ann.id, "rateapp", "Rate us")
        val home = openHome(backend)
        awaitMain { backend.homeHelpers.answers(ann.id, "rateapp").isNotEmpty() }
        assertEquals(mapOf("referer" to "100", "note" to "", "rating" to "0"), backend.homeHelpers.answers(ann.id, "rateapp").single())
        // In this flow, Home itself starts the store intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).nextStartedActivity.action)
    }
}
