/*
 * Drives the rating dialog end to end against a local backend. It signs an account in, publishes a
 * rating event, gives a low score with a written note, and checks that the backend received the
 * score and the note together as one answer.
 */
package com.melvelor.debug

import android.widget.EditText
import android.widget.RatingBar
import com.melvelor.App
import com.melvelor.R
import com.melvelor.awaitMain
import com.melvelor.ratingdialog.RatingEventsManager
import com.melvelor.startBackend
import com.melvelor.classes.Screen
import com.melvelor.util.LoginHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubs.backend.homeHelpers

@RunWith(RobolectricTestRunner::class)
class RatingDialogTest {
    /**
     * Each test instance starts its own backend and adds the account before anything logs in; stop
     * closes the backend after every test.
     */
    private val backend = startBackend()
    private val ann = backend.addAccount("ann@example.com", "secret", "Ann")

    @After
    fun stop() = backend.close()

    @Test
    fun aLowRatingAsksForFeedbackAndSendsBoth() {
        val screen = Robolectric.buildActivity(Screen::class.java).setup().get()
        LoginHelper().login(screen, "ann@example.com", "secret") {}
        awaitMain { App.component.authManager.isLoggedIn() }
        // Publishing only queues the event, so the main looper is idled before getLatestDialog can
        // find the shown dialog.
        App.component.ratingEventsManager.publish(RatingEventsManager.RatingEvent("Enjoying the app?", "Rate us"))
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog()
        // A rating of 2 followed by the positive button is expected to move the same dialog to its
        // feedback step, which is why the feedback field and its submit button are then found on
        // this dialog.
        dialog.requireViewById<RatingBar>(R.id.dialog_rating_rating_bar).rating = 2f
        dialog.requireViewById<android.view.View>(R.id.dialog_rating_button_positive).performClick()
        dialog.requireViewById<EditText>(R.id.dialog_rating_feedback).setText("More people nearby")
        dialog.requireViewById<android.view.View>(R.id.dialog_rating_button_feedback_submit).performClick()
        // Sending is asynchronous, so the test waits for any answer first. single() then fails if
        // more than one was posted, and the rating arrives as the string "2".
        awaitMain { backend.homeHelpers.answers(ann.id, "rateapp").isNotEmpty() }
        assertEquals(mapOf("rating" to "2", "note" to "More people nearby"), backend.homeHelpers.answers(ann.id, "rateapp").single())
    }
}
