/*
 * Each send returns a Completable that the session subscribes to, logging any failure.
 * signalingParameters supplies the setup for the offering side (initiator true) or for the
 * answering one.
 */
package com.melvelor.webrtc

import com.melvelor.call.peer.SignalingParameters
import io.reactivex.Completable

/** The signaling a [WebRtcSession] goes through: it hands the other side its offer, answer and candidates. */
interface WebRtcApi {
    fun signalingParameters(initiator: Boolean): SignalingParameters

    fun sendOffer(sdp: String): Completable

    fun sendAnswer(sdp: String): Completable

    fun sendIceCandidate(candidate: MelvelorIceCandidate): Completable
}
