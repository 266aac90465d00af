/*
 * Walks the video verification flow and its info page through the URI router, the backend and the
 * screens. open signs Ann in, routes a link from VerificationLinkScreen and builds the activity
 * that the app context started. openTutorial goes from the intro to the recording step. Recording
 * also needs giveCameraSurface before the stream reaches the backend. The tests then read back the
 * backend's verdict, review record and stream errors.
 */
package com.melvelor.videoverification

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import java.util.concurrent.TimeUnit
import com.melvelor.App
import com.melvelor.Screens
import com.melvelor.auth.OAuth
import com.melvelor.awaitMain
import com.melvelor.classes.MelvelorActivity
import com.melvelor.startBackend
import com.melvelor.verification.info.VerificationInfoActivity
import com.melvelor.videoverification.ui.VideoVerificationActivity
import com.melvelor.videoverification.ui.VideoVerificationEvent
import com.pedro.library.view.OpenGlView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubs.backend.isVerified
import stubs.backend.reviewRequested
import stubs.backend.stopStreamReceiver
import stubs.backend.streamErrors

/**
 * A bare activity used only as the screen that links are routed from.
 */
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
        // The router starts the target through the application context, so its intent is read from
        // the Application, not from screen.
        val intent = shadowOf(App.context as Application).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun openTutorial(): VideoVerificationActivity {
        val activity = open("pinkapp://verification", VideoVerificationActivity::class.java)
        Screens.awaitText(activity, "Show that you are you")
        Screens.click(activity, "Show me how")
        Screens.awaitText(activity, "Start recording")
        return activity
    }

    /** The camera's surface is the device's to give: the test gives it, and the stream starts. */
    private fun giveCameraSurface(activity: Activity) {
        lateinit var camera: OpenGlView
        // Waits until the camera view is in the layout, then calls surfaceCreated on every
        // callback of Robolectric's fake holder, since no real surface does it here.
        awaitMain { find(activity.window.decorView, OpenGlView::class.java)?.also { camera = it } != null }
        shadowOf(camera).fakeSurfaceHolder.callbacks.forEach { it.surfaceCreated(camera.holder) }
    }

    /**
     * Depth-first search: returns the root itself if it matches, otherwise the first match among
     * its children, in child order.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? = type.takeIf { it.isInstance(view) }?.cast(view)
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), type) } }

    @Test
    fun theTutorialsVideoPlays() {
        val activity = openTutorial()
        val player = find(activity.window.decorView, PlayerView::class.java)!!.player!!
        // Steps the main looper 16 ms per check so the player can reach the ready state; the
        // tutorial video then reports a duration of 1000 ms.
        awaitMain { ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS); player.playbackState == Player.STATE_READY }
        assertEquals(1000L, player.duration)
    }

    @Test
    fun theVerificationFlowEndsOnTheBackendsVerdict() {
        val activity = openTutorial()
        Screens.click(activity, "Start recording")
        giveCameraSurface(activity)
        // With no photo on the account the first attempt fails. Once photoId is set, "Try again"
        // sends a second stream, which the backend verifies.
        Screens.awaitText(activity, "We could not verify you")
        account.photoId = 7
        Screens.click(activity, "Try again")
        giveCameraSurface(activity)
        Screens.awaitText(activity, "You are verified")
        // The backend now holds Ann as verified, and "Done" closes the flow.
        assertTrue(backend.isVerified(account))
        Screens.click(activity, "Done")
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aFailedVerificationMayBeReviewedByAPerson() {
        val activity = openTutorial()
        Screens.click(activity, "Start recording")
        giveCameraSurface(activity)
        // A failed attempt offers a review. Asking for one finishes the activity and is recorded
        // at the backend.
        Screens.awaitText(activity, "Ask for a review")
        Screens.click(activity, "Ask for a review")
        awaitMain { activity.isFinishing }
        assertTrue(backend.reviewRequested(account))
    }

    @Test
    fun aStreamThatFailsIsReportedAndMayBeTriedAgain() {
        val activity = openTutorial()
        // The stream receiver is stopped before recording, so the stream fails: a dialog appears
        // and the backend records exactly one stream error.
        backend.stopStreamReceiver()
        Screens.click(activity, "Start recording")
        giveCameraSurface(activity)
        awaitMain { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(Screens.texts(activity).contains("Your video did not reach us"))
        assertEquals(1, backend.streamErrors().size)
        // The dialog's positive button returns to the recording step, showing "Get ready".
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screens.awaitText(activity, "Get ready")
    }

    @Test
    fun closingAsksFirst() {
        val activity = openTutorial()
        // The close event is sent straight to the activity. "Continue" dismisses the question and
        // keeps the activity open; "Stop" finishes it.
        activity.onEvent(VideoVerificationEvent.CloseClicked)
        Screens.awaitText(activity, "Stop the verification?")
        Screens.click(activity, "Continue")
        assertFalse(activity.isFinishing)
        activity.onEvent(VideoVerificationEvent.CloseClicked)
        Screens.awaitText(activity, "Stop the verification?")
        Screens.click(activity, "Stop")
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theInfoLinkShowsWhatTheBackendSaysOfTheUser() {
        // The info link carries the user's id, and the page shows the backend's not-verified
        // status under the user's name.
        val activity = open("pinkapp://verification/info/${account.id}", VerificationInfoActivity::class.java)
        Screens.awaitText(activity, "Ann is not verified yet")
    }
}
