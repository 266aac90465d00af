/*
 * Builds a ConnectionClient for one session from the parameters of the requested type. It enables
 * the client and attaches the events listener, then asks it to create the peer connection. The
 * outcome is logged with the session id and passed on to the caller's success or error callback.
 */
package com.melvelor.webrtc

import com.melvelor.App
import com.melvelor.call.peer.ConnectionClient
import com.melvelor.call.peer.ConnectionParameters
import com.melvelor.call.peer.SignalingParameters
import timber.log.Timber

class WebRtcPeerConnector {

    /**
     * Hands the caller the same client instance that was configured, not a new one.
     */
    private fun onPeerConnectionCreated(sessionId: String, onSuccess: (ConnectionClient) -> Unit, client: ConnectionClient) {
        Timber.d("RTC: Created peer connection for session $sessionId")
        onSuccess(client)
    }

    /**
     * The exception is only received here, because onError takes no argument, so callers learn
     * only that creation failed.
     */
    private fun onPeerConnectionFailed(sessionId: String, onError: () -> Unit, e: Exception) {
        Timber.w("RTC: Failed creating peer connection for session $sessionId")
        onError()
    }

    fun createPeerConnection(
        newSessionId: String,
        eventsHandler: ConnectionClient.PeerConnectionEventsListener,
        signalingParameters: SignalingParameters,
        type: ConnectionParameters.Type,
        onSuccess: (ConnectionClient) -> Unit,
        onError: () -> Unit
    ) {
        Timber.d("RTC: Creating peer connection for session $newSessionId")
        val connectionClient = ConnectionClient(
            ConnectionParameters.get(type),
            App.context
        ).apply {
            setEnabled(true)
            // The listener is attached before creation starts, so the handler is already in place
            // once connection creation begins.
            setEventsListener(eventsHandler)
        }
        connectionClient.createPeerConnection(signalingParameters,
            onSuccess = { onPeerConnectionCreated(newSessionId, onSuccess, connectionClient) },
            onError = { onPeerConnectionFailed(newSessionId, onError, it) })
    }
}
