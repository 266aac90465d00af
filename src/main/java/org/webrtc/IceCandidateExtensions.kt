/*
 * Converts WebRTC ICE candidates to and from MelvelorIceCandidate field by field, for single items
 * and arrays.
 */
package org.webrtc

import com.melvelor.webrtc.MelvelorIceCandidate

fun IceCandidate.toMelvelorIceCandidate(): MelvelorIceCandidate =
    MelvelorIceCandidate(sdpMid, sdpMLineIndex, sdp, serverUrl, adapterType)

fun Array<IceCandidate>.toMelvelorIceCandidates(): Array<MelvelorIceCandidate> {
    return map { it.toMelvelorIceCandidate() }.toTypedArray()
}

/**
 * A null sdpMLineIndex is replaced by 0.
 */
fun MelvelorIceCandidate.toWebRtcIceCandidate(): IceCandidate =
    IceCandidate(sdpMid, sdpMLineIndex ?: 0, sdp, serverUrl, adapterType)
