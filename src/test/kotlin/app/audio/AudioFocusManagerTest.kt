/*
 * Checks AudioFocusManager against Robolectric's shadow AudioManager. It holds one
 * voice-communication focus request and reuses it until focus is lost, and abandoning releases
 * that same request even after a brief loss.
 */
package app.audio

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AudioFocusManagerTest {

    private val audioManager =
        RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val shadow = shadowOf(audioManager)
    private val manager = AudioFocusManager(audioManager)

    @Test
    fun requestsVoiceFocusOnceUntilLost() {
        manager.requestFocus()
        val first = shadow.lastAudioFocusRequest
        // The request must ask for focus with voice-communication usage.
        assertEquals(AudioAttributes.USAGE_VOICE_COMMUNICATION, first.audioFocusRequest.audioAttributes.usage)

        manager.requestFocus()
        // A second request while focus is held reuses the very same request object, since
        // assertSame compares identity.
        assertSame(first.audioFocusRequest, shadow.lastAudioFocusRequest.audioFocusRequest)

        // A transient loss sent through the registered listener makes the next request build a new
        // object.
        first.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        manager.requestFocus()
        assertNotSame(first.audioFocusRequest, shadow.lastAudioFocusRequest.audioFocusRequest)
    }

    @Test
    fun abandonReleasesTheHeldRequestEvenAfterABriefLoss() {
        manager.requestFocus()
        val held = shadow.lastAudioFocusRequest.audioFocusRequest
        // Focus is lost briefly before the abandon.
        shadow.lastAudioFocusRequest.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        manager.abandonFocus()
        // The abandon still hands back the request that was originally held, not a new one.
        assertSame(held, shadow.lastAbandonedAudioFocusRequest)
    }
}
