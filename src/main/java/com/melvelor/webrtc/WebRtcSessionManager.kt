/*
 * Keeps WebRtcSession objects in a map by session id. Most per-session methods create a session of
 * the Calls type on first use. State streams from offers and starts pass through updateState,
 * which drops sessions that went idle by closing or by error. It then tells getStates subscribers
 * whether any session is still active.
 */
package com.melvelor.webrtc

import com.melvelor.call.peer.ConnectionParameters
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber

class WebRtcSessionManager {

    /**
     * A BehaviorSubject replays the latest flag to new subscribers and emits nothing until the
     * first state arrives.
     */
    private val statusSubject = BehaviorSubject.create<Boolean>()
    private val statusObservable = statusSubject as Observable<Boolean>
    private val sessions = HashMap<String, WebRtcSession>()

    private fun getActiveSessions() = sessions.filterValues { it.isActive() }.values.toList()
    
    private fun updateState(state: WebRtcState) {
        // Sessions idle for any other reason stay in the map and are still counted if they report
        // active.
        if (state is WebRtcState.Idle && (
                state.reason == WebRtcState.Idle.Reason.Closed ||
                        state.reason is WebRtcState.Idle.Reason.Error)) {
            Timber.d("Removing webrtc session ${state.sessionId} because it terminated")
            removeSession(state.sessionId)
        }
        val activeSessionSize = getActiveSessions().size
        statusSubject.onNext(activeSessionSize > 0)
        // More than one active session is only logged, not prevented.
        if (activeSessionSize > 1) {
            Timber.d(IllegalStateException("Multiple WebRtc active sessions detected"))
        }
    }

    fun handleOffer(
        sessionId: String,
        webRtcApi: WebRtcApi,
        offer: String
    ): Observable<WebRtcState> =
        sessions.getOrPut(sessionId) { WebRtcSession(sessionId, ConnectionParameters.Type.Calls) }
            .acceptOffer(webRtcApi, offer)
            .doAfterNext { updateState(it) }

    fun startSession(sessionId: String, webRtcApi: WebRtcApi): Observable<WebRtcState> =
        sessions.getOrPut(sessionId) { WebRtcSession(sessionId, ConnectionParameters.Type.Calls) }
            .start(webRtcApi)
            .doAfterNext { updateState(it) }

    fun getStates(): Observable<Boolean> = statusObservable

    /**
     * Checks isRunning rather than isActive, and an unknown id gives false without creating a
     * session.
     */
    fun isSessionActive(sessionId: String) = sessions[sessionId]?.isRunning() ?: false

    fun addIceCandidate(sessionId: String, candidate: MelvelorIceCandidate) {
        // An unknown id creates a fresh session just to hold this candidate.
        sessions.getOrPut(sessionId) { WebRtcSession(sessionId, ConnectionParameters.Type.Calls) }
            .addRemoteCandidate(candidate)
    }

    fun setAnswer(sessionId: String, answer: String) {
        sessions.getOrPut(sessionId) { WebRtcSession(sessionId, ConnectionParameters.Type.Calls) }
            .applyAnswer(answer)
    }

    fun setAudioEnabled(sessionId: String, enabled: Boolean) {
        sessions.getOrPut(sessionId) { WebRtcSession(sessionId, ConnectionParameters.Type.Calls) }
            .updateAudioEnabled(enabled)
    }

    fun removeSession(sessionId: String) {
        // The session is closed before it leaves the map, and an unknown id does nothing.
        sessions[sessionId]?.close()
        sessions.remove(sessionId)
    }

}
