/*
 * Drives the WebRTC session from the call's states and the relayed signaling events. On Accepted
 * the call is recorded, and only the caller starts a session, so the caller's side makes the
 * offer. The callee's session starts when the offer event arrives. The recorded call filters
 * events by id and is dropped on Terminated or NotConnected. Each start adds subscriptions, and
 * stop clears all of them, including the followed sessions.
 */
package com.melvelor.call

import com.melvelor.call.peer.SignalingParameters
import com.melvelor.data.serialization.MelvelorJson
import com.melvelor.webrtc.MelvelorIceCandidate
import com.melvelor.webrtc.WebRtcApi
import com.melvelor.webrtc.WebRtcSessionManager
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

/**
 * The call's WebRTC session: once the callee accepts, the caller's side offers; the callee answers
 * the offer that comes over MQTT; candidates go both ways. Signaling goes through the backend
 * ([CallApi]) and arrives from [CallMqttEventsManager].
 */
class CallRtcManager(
    private val webRtcManager: WebRtcSessionManager,
    private val callApi: CallApi,
    private val json: MelvelorJson,
    private val callMQTTEventsManager: CallMqttEventsManager,
    private val scheduler: Scheduler,
) {
    /**
     * clear() in stop disposes the subscriptions but keeps the container usable, so start can run
     * again afterwards.
     */
    private val subscriptions = CompositeDisposable()
    /**
     * Written by onCallState and read by the event handler; both are observed on scheduler.
     */
    private var call: Call? = null

    /**
     * Call 42 gives the session id call-42, and every webRtcManager call for that call uses it.
     */
    private fun sessionId(call: Call) = "call-${call.callId}"

    /**
     * Each outgoing signaling message becomes a manage call with this call's id and an action
     * named after the message.
     */
    private fun api(call: Call) = object : WebRtcApi {
        // No ICE servers are passed; only the initiator flag changes.
        override fun signalingParameters(initiator: Boolean) =
            SignalingParameters(emptyList(), initiator)

        override fun sendOffer(sdp: String): Completable = callApi.manage(call.callId, "offer", mapOf("sdp" to sdp))

        override fun sendAnswer(sdp: String): Completable = callApi.manage(call.callId, "answer", mapOf("sdp" to sdp))

        // A null sdpMid or sdpMLineIndex is left out of the parameters, while the candidate line
        // is always sent.
        override fun sendIceCandidate(candidate: MelvelorIceCandidate): Completable = callApi.manage(
            call.callId,
            "ice",
            listOfNotNull(candidate.sdpMid?.let { "sdpMid" to it }, candidate.sdpMLineIndex?.let { "sdpMLineIndex" to it.toString() }, "candidate" to candidate.sdp).toMap(),
        )
    }

    private fun follow(states: io.reactivex.Observable<*>) {
        // Emissions are ignored; an error is logged and ends only that session's subscription.
        subscriptions.add(states.subscribe({}, { Timber.w(it, "RTC: session failed") }))
    }

    private fun onCallState(state: CallState) {
        when (state) {
            is CallState.Accepted -> {
                call = state.call
                // The callee does not start a session here; its session begins when the caller's
                // offer arrives.
                if (!state.call.isIncoming) follow(webRtcManager.startSession(sessionId(state.call), api(state.call)))
            }
            is CallState.Confirmed -> call = state.call
            is CallState.Terminated -> end(state.call)
            is CallState.NotConnected -> end(state.call)
            else -> Unit
        }
    }

    private fun end(ended: Call) {
        // Removes the session named after the ended call, even if that call differs from the
        // recorded one, and then forgets the recorded call.
        webRtcManager.removeSession(sessionId(ended))
        call = null
    }

    fun setAudioEnabled(enabled: Boolean) {
        call?.let { webRtcManager.setAudioEnabled(sessionId(it), enabled) }
    }

    /** Follows the call's [states] and its signaling events until [stop]. */
    fun start(states: io.reactivex.Observable<CallState>) {
        subscriptions.add(states.observeOn(scheduler).subscribe(::onCallState))
        subscriptions.add(callMQTTEventsManager.events.observeOn(scheduler).subscribe { event ->
            val current = call?.takeIf { it.callId == event.callId } ?: return@subscribe
            // Unknown event types, and events missing their sdp or candidate field, do nothing.
            when (event.type) {
                "offer" -> event.data["sdp"]?.let { follow(webRtcManager.handleOffer(sessionId(current), api(current), it)) }
                "answer" -> event.data["sdp"]?.let { webRtcManager.setAnswer(sessionId(current), it) }
                "ice" -> event.data["candidate"]?.let {
                    // sdpMLineIndex arrives as a string; a value that is not a number becomes
                    // null.
                    webRtcManager.addIceCandidate(sessionId(current), MelvelorIceCandidate(event.data["sdpMid"], event.data["sdpMLineIndex"]?.toIntOrNull(), it))
                }
            }
        })
    }

    fun stop() = subscriptions.clear()
}
