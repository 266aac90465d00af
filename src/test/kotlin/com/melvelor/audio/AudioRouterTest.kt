/*
 * Checks that AudioRouter's switches put Robolectric's AudioManager into communication mode with
 * one route on, and that applying an AudioManagerConfig captured earlier restores the state it
 * held.
 */
package com.melvelor.audio

import android.content.Context
import android.media.AudioManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AudioRouterTest {

    @Test
    fun switchesLeaveOneRouteOnAndApplyConfigRestoresTheSnapshot() {
        val audioManager = RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val router = AudioRouter(audioManager)
        // The snapshot is taken before any switch, so it holds the AudioManager's starting state.
        val before = router.captureConfig()

        router.switchToBluetooth()
        router.switchToLoudspeaker()
        assertEquals(AudioManagerConfig(AudioManager.MODE_IN_COMMUNICATION, false, true), router.captureConfig())

        router.applyConfig(before)
        assertEquals(before, router.captureConfig())
    }
}
