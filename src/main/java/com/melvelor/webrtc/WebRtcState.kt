/*
 * The states a WebRtcSession emits: Connecting while setting up or after ICE drops, Connected once
 * ICE connects, and Idle before start, after close or on error.
 */
package com.melvelor.webrtc

/** Where a WebRTC session stands. */
sealed class WebRtcState {
    abstract val sessionId: String

    data class Connecting(override val sessionId: String) : WebRtcState()

    data class Connected(override val sessionId: String) : WebRtcState()

    data class Idle(override val sessionId: String, val reason: Reason) : WebRtcState() {
        sealed class Reason {
            data object NotStarted : Reason()

            data object Closed : Reason()

            data class Error(val message: String) : Reason()
        }
    }
}
