package com.melvelor.call.peer

import org.webrtc.PeerConnection

/** What a peer connection needs from signaling: the ICE servers, and whether it makes the offer. */
data class SignalingParameters(val iceServers: List<PeerConnection.IceServer>, val initiator: Boolean)
