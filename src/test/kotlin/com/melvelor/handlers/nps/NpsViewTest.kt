/*
 * Checks the survey that home shows from a backend announcement. Submitting a chosen score sends
 * it with the announcement's referrer, closing sends an empty answer, and the view hides in both
 * cases.
 */
package com.melvelor.handlers.nps

import android.view.View
import com.melvelor.Screens
import com.melvelor.announcements.forgetLoadedAnnouncement
import com.melvelor.announcements.openHome
import com.melvelor.awaitMain
import com.melvelor.startBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.homeHelpers

@RunWith(RobolectricTestRunner::class)
class NpsViewTest {
    private val backend = startBackend()
    private val ann = backend.addAccount("ann@example.com", "secret", "Ann")

    @Before
    fun clean() = forgetLoadedAnnouncement()

    @After
    fun stop() = backend.close()

    @Test
    fun theSurveyShowsOnHomeAndSendsTheTappedScore() {
        backend.homeHelpers.announce(ann.id, "nps", "Would you recommend us?", referrer = "home_nps")
        val home = openHome(backend)
        val npsView = home.binding.npsView
        awaitMain { npsView.visibility == View.VISIBLE }
        assertTrue(Screens.texts(home).contains("Would you recommend us?"))
        val submit = npsView.findViewById<View>(com.melvelor.R.id.submitButton)!!
        // Submit stays disabled until a score is chosen.
        assertFalse(submit.isEnabled)

        // Progress 9 chooses the score 9, which the backend records as the string "9".
        npsView.findViewById<android.widget.SeekBar>(com.melvelor.R.id.tickSeekBar)!!.progress = 9
        submit.performClick()
        awaitMain { npsView.visibility == View.GONE }
        // The referrer given to the announcement comes back alongside the score.
        assertEquals(listOf(mapOf("score" to "9", "referrer" to "home_nps")), backend.homeHelpers.answers(ann.id, "nps"))
    }

    @Test
    fun closingTheSurveySendsNoScore() {
        backend.homeHelpers.announce(ann.id, "nps", "Would you recommend us?")
        val npsView = openHome(backend).binding.npsView
        awaitMain { npsView.visibility == View.VISIBLE }
        npsView.findViewById<View>(com.melvelor.R.id.closeButton)!!.performClick()
        // The answer is awaited before asserting. It is an empty map because no referrer was set
        // and no score was chosen.
        awaitMain { backend.homeHelpers.answers(ann.id, "nps").isNotEmpty() }
        assertEquals(View.GONE, npsView.visibility)
        assertEquals(emptyMap<String, String>(), backend.homeHelpers.answers(ann.id, "nps").single())
    }
}
