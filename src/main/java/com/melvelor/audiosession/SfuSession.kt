/*
 * Declares data shapes for an audio session: an active speaker with its audio level, and a
 * participant exposing observable WebRTC state.
 */
package com.melvelor.audiosession

import kotlinx.coroutines.flow.StateFlow

interface SfuSession {

    data class ActiveSpeaker(
        val sfuId: String,
        val userId: Long,
        val audioLevel: Double,
    )

    data class Participant(
        val sfuId: String,
        val userId: Long,
        val isLocalParticipant: Boolean,
        val webRtcState: StateFlow<*>
    )
}
