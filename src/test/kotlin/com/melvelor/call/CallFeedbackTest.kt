/*
 * Checks what the user hears and how the screen reacts while Ann calls Mia through the call link.
 * Ringing plays the supervisory ringtone and holds no wake lock. Once Mia accepts, a proximity
 * wake lock is held so the ear can turn the screen off, and hanging up releases it. Robolectric
 * shadows stand in for the tone generator and the power manager, and the test reads what they
 * recorded.
 */
package com.melvelor.call

import android.Manifest
import android.app.Application
import android.content.Context
import android.media.ToneGenerator
import android.net.Uri
import android.os.PowerManager
import com.melvelor.App
import com.melvelor.R
import com.melvelor.Screens
import com.melvelor.signInToHome
import com.melvelor.startBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPowerManager
import org.robolectric.shadows.ShadowToneGenerator
import stubs.backend.answerCall
import stubs.backend.phoneCalls

/** What the caller hears and how the screen behaves while a call rings and runs. */
@RunWith(RobolectricTestRunner::class)
class CallFeedbackTest {
    private val backend = startBackend()
    private val app: Application = RuntimeEnvironment.getApplication()

    @After
    fun stop() = backend.close()

    @Test
    fun theRingbackPlaysWhileRingingAndTheEarTurnsTheScreenOffWhileTheCallRuns() {
        backend.addAccount("ann@example.com", "secret", "Ann")
        val mia = backend.addAccount("mia@example.com", "secret", "Mia")
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val power = app.getSystemService(Context.POWER_SERVICE) as PowerManager
        // The proximity wake lock level must be reported as supported, or the call screen would
        // have no lock to take and the checks below would find none.
        shadowOf(power).setIsWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, true)
        val home = signInToHome("ann@example.com", "secret").get()
        App.component.uriRouter.handleUri(home, Uri.parse("pinkapp://call/${mia.id}"))
        val screen = Robolectric.buildActivity(CallActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        Screens.awaitText(screen, screen.getString(R.string.call_ringing))
        // Exactly one tone is expected while ringing, so `single()` also fails if a second tone
        // was played.
        assertEquals(ToneGenerator.TONE_SUP_RINGTONE, ShadowToneGenerator.getPlayedTones().single().type())
        // Ringing alone must not acquire any wake lock.
        assertEquals(null, ShadowPowerManager.getLatestWakeLock())

        // The backend holds exactly one call record, and accepting it on Mia's side moves the
        // screen to its accepted state.
        backend.answerCall(backend.phoneCalls().values.single(), accept = true)
        Screens.awaitText(screen, screen.getString(R.string.call_accepted))
        assertTrue(ShadowPowerManager.getLatestWakeLock()!!.isHeld)

        Screens.click(screen, screen.getString(R.string.call_hang_up))
        // Hang-up must release the same lock that acceptance acquired.
        assertFalse(ShadowPowerManager.getLatestWakeLock()!!.isHeld)
    }
}
