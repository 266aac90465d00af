/*
 * Plays or stops the ringback tone as call states arrive.
 */
package com.melvelor.call.audio

import android.media.AudioManager
import android.media.ToneGenerator
import com.melvelor.call.CallState

/** The caller hears the ringback tone while an outgoing call rings at the other side. */
class CallTonesManager {
    private var ringback: ToneGenerator? = null

    fun handleCallState(state: CallState) {
        // Repeated Confirmed states keep the one generator. Any other state, or an incoming call,
        // stops and releases it.
        if (state is CallState.Confirmed && !state.call.isIncoming) {
            if (ringback == null) ringback = ToneGenerator(AudioManager.STREAM_VOICE_CALL, VOLUME).apply { startTone(ToneGenerator.TONE_SUP_RINGTONE) }
        } else {
            ringback?.run {
                stopTone()
                release()
            }
            ringback = null
        }
    }

    private companion object {
        /**
         * This is on ToneGenerator's 0 to 100 volume scale.
         */
        const val VOLUME = 80
    }
}
