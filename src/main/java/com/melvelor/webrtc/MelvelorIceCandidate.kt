package com.melvelor.webrtc

import org.webrtc.PeerConnection

/** An ICE candidate as it goes through signaling; [sdpMLineIndex] may be missing there. */
data class MelvelorIceCandidate(
    val sdpMid: String?,
    val sdpMLineIndex: Int?,
    val sdp: String,
    val serverUrl: String? = null,
    val adapterType: PeerConnection.AdapterType? = null,
)
