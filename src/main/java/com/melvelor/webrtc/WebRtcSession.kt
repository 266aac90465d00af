/*
 * Exposes progress through one BehaviorSubject that both start and acceptOffer return, and
 * peer-connection callbacks move it between Connecting, Connected and Idle. The audio setting, and
 * remote candidates given before the connection exists, are stored and applied once the connection
 * is created.
 */
package com.melvelor.webrtc

import com.melvelor.call.peer.ConnectionClient
import com.melvelor.call.peer.ConnectionParameters
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import org.webrtc.IceCandidate
import org.webrtc.SessionDescription
import org.webrtc.toMelvelorIceCandidate
import org.webrtc.toWebRtcIceCandidate
import timber.log.Timber

/**
 * One WebRTC session: its peer connection, made by [WebRtcPeerConnector] when the session starts
 * (and offers) or accepts an offer (and answers). What the connection has to send goes out through
 * the [WebRtcApi]; candidates that arrive before the connection wait for it.
 */
class WebRtcSession(
    private val sessionId: String,
    private val type: ConnectionParameters.Type,
    private val connector: WebRtcPeerConnector = WebRtcPeerConnector(),
) {
    /**
     * Starts Idle with NotStarted, so state is never null and a first connect is allowed.
     */
    private val states = BehaviorSubject.createDefault<WebRtcState>(WebRtcState.Idle(sessionId, WebRtcState.Idle.Reason.NotStarted))
    private var client: ConnectionClient? = null
    private var audioEnabled = true
    private val pendingCandidates = mutableListOf<MelvelorIceCandidate>()

    private val state get() = states.value!!

    fun isActive() = state is WebRtcState.Connected

    fun isRunning() = state !is WebRtcState.Idle

    fun start(api: WebRtcApi): Observable<WebRtcState> = connect(api, initiator = true) { it.createOffer() }

    fun acceptOffer(api: WebRtcApi, offer: String): Observable<WebRtcState> = connect(api, initiator = false) {
        it.setRemoteDescription(SessionDescription.Type.OFFER, offer)
        it.createAnswer()
    }

    private fun connect(api: WebRtcApi, initiator: Boolean, then: (ConnectionClient) -> Unit): Observable<WebRtcState> {
        // A second start or accept while not Idle just returns the running attempt's states. After
        // an error or close the state is Idle again, so a new connect proceeds.
        if (isRunning()) return states
        states.onNext(WebRtcState.Connecting(sessionId))
        // client is set before the pending candidates are replayed, so addRemoteCandidate hands
        // them to it instead of appending to the list being iterated; only then is the offer or
        // answer created.
        connector.createPeerConnection(sessionId, Events(api), api.signalingParameters(initiator), type, onSuccess = {
            client = it
            it.setAudioEnabled(audioEnabled)
            pendingCandidates.forEach(::addRemoteCandidate)
            pendingCandidates.clear()
            then(it)
        }, onError = {
            states.onNext(WebRtcState.Idle(sessionId, WebRtcState.Idle.Reason.Error("Could not create the peer connection")))
        })
        return states
    }

    fun addRemoteCandidate(candidate: MelvelorIceCandidate) {
        // Without a client the candidate is queued, and it is replayed in arrival order on
        // success.
        client?.addRemoteIceCandidate(candidate.toWebRtcIceCandidate()) ?: pendingCandidates.add(candidate)
    }

    fun applyAnswer(answer: String) {
        // An answer that arrives before the client exists is not kept.
        client?.setRemoteDescription(SessionDescription.Type.ANSWER, answer)
    }

    fun updateAudioEnabled(enabled: Boolean) {
        // Stored so that a connection created later starts with the same setting.
        audioEnabled = enabled
        client?.setAudioEnabled(enabled)
    }

    fun close() {
        // Clears the client first, so a second close returns early; the state changes only through
        // the listener callbacks.
        val closing = client ?: return
        client = null
        closing.close()
    }

    private inner class Events(private val api: WebRtcApi) : ConnectionClient.PeerConnectionEventsListener {
        private fun send(call: io.reactivex.Completable) = call.subscribe({}, { Timber.w(it, "RTC: signaling failed for $sessionId") })

        override fun onLocalDescription(description: SessionDescription) {
            // Any description type other than OFFER is sent as an answer.
            send(if (description.type == SessionDescription.Type.OFFER) api.sendOffer(description.description) else api.sendAnswer(description.description))
        }

        override fun onIceCandidate(candidate: IceCandidate) {
            send(api.sendIceCandidate(candidate.toMelvelorIceCandidate()))
        }

        override fun onIceConnected() = states.onNext(WebRtcState.Connected(sessionId))

        /**
         * An ICE drop goes back to Connecting, so isActive turns false while isRunning stays true.
         */
        override fun onIceDisconnected() = states.onNext(WebRtcState.Connecting(sessionId))

        override fun onPeerConnectionClosed() = states.onNext(WebRtcState.Idle(sessionId, WebRtcState.Idle.Reason.Closed))

        override fun onPeerConnectionError(description: String) =
            states.onNext(WebRtcState.Idle(sessionId, WebRtcState.Idle.Reason.Error(description)))
    }
}
