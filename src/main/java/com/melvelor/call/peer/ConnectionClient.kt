/*
 * Wraps one WebRTC PeerConnection for a call. The caller sets the listener and the audio flag,
 * then createPeerConnection builds the connection and the audio track. After that the initiator
 * calls createOffer, or the answering side calls setRemoteDescription and then createAnswer, and
 * remote candidates go to addRemoteIceCandidate. Local descriptions reach the listener through
 * LocalDescriptionObserver, ICE events reach it through observer, and close ends everything. One
 * PeerConnectionFactory is shared by every instance.
 */
package com.melvelor.call.peer

import android.content.Context
import org.webrtc.AudioTrack
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription

/**
 * One peer connection with the local microphone's track: it makes the offer or the answer (the
 * SDP munged to prefer the parameters' audio codec), takes the other side's description and
 * candidates, and tells its [PeerConnectionEventsListener] what to send and how the connection goes.
 */
class ConnectionClient(private val parameters: ConnectionParameters, private val context: Context) {

    interface PeerConnectionEventsListener {
        fun onLocalDescription(description: SessionDescription)

        fun onIceCandidate(candidate: IceCandidate)

        fun onIceConnected()

        fun onIceDisconnected()

        fun onPeerConnectionClosed()

        fun onPeerConnectionError(description: String)
    }

    /**
     * The flag is kept so that a track created later starts muted or unmuted as last asked.
     */
    private var enabled = false
    private var listener: PeerConnectionEventsListener? = null
    private var peerConnection: PeerConnection? = null
    private var audioTrack: AudioTrack? = null

    /**
     * This only stores the flag for a track not yet made, whereas setAudioEnabled also changes an
     * existing track.
     */
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun setEventsListener(listener: PeerConnectionEventsListener) {
        this.listener = listener
    }

    /**
     * Every failure here, including a null connection, reaches onError. peerConnection is set only
     * once all steps have passed.
     */
    fun createPeerConnection(signalingParameters: SignalingParameters, onSuccess: () -> Unit, onError: (Exception) -> Unit) {
        try {
            val factory = factory(context)
            val configuration = PeerConnection.RTCConfiguration(signalingParameters.iceServers)
            val connection = factory.createPeerConnection(configuration, observer) ?: throw IllegalStateException("No peer connection")
            // Only the media the parameters ask for is added, and video is never added here.
            if (parameters.audio) {
                audioTrack = factory.createAudioTrack(AUDIO_TRACK_ID, factory.createAudioSource(MediaConstraints())).also {
                    it.setEnabled(enabled)
                    connection.addTrack(it, listOf(STREAM_ID))
                }
            }
            peerConnection = connection
            onSuccess()
        } catch (e: Exception) {
            onError(e)
        }
    }

    /**
     * Does nothing before createPeerConnection or after close, because peerConnection is then
     * null. The result goes to LocalDescriptionObserver.
     */
    fun createOffer() = peerConnection?.createOffer(LocalDescriptionObserver(), MediaConstraints())

    /**
     * WebRTC needs the remote offer to be set before an answer can be made.
     */
    fun createAnswer() = peerConnection?.createAnswer(LocalDescriptionObserver(), MediaConstraints())

    fun setRemoteDescription(type: SessionDescription.Type, sdp: String) {
        // The remote description is munged the same way, so both descriptions prefer the same
        // codec.
        val munged = SdpCodecMunger.preferCodec(sdp, parameters.audioCodec, true)
        peerConnection?.setRemoteDescription(ErrorObserver(), SessionDescription(type, munged))
    }

    fun addRemoteIceCandidate(candidate: IceCandidate) {
        peerConnection?.addIceCandidate(candidate)
    }

    fun setAudioEnabled(enabled: Boolean) {
        this.enabled = enabled
        audioTrack?.setEnabled(enabled)
    }

    /**
     * Clearing the field first makes a second close return early, so the listener hears of the
     * close only once.
     */
    fun close() {
        val connection = peerConnection ?: return
        peerConnection = null
        connection.close()
        connection.dispose()
        listener?.onPeerConnectionClosed()
    }

    /**
     * Base for the SDP callbacks. Successes are ignored, and failures reach the listener with a
     * create or set prefix.
     */
    private open inner class ErrorObserver : SdpObserver {
        override fun onCreateSuccess(description: SessionDescription) = Unit

        override fun onSetSuccess() = Unit

        override fun onCreateFailure(error: String) = listener?.onPeerConnectionError("create: $error") ?: Unit

        override fun onSetFailure(error: String) = listener?.onPeerConnectionError("set: $error") ?: Unit
    }

    /**
     * The listener gets the munged description only after it has been set locally, so what it
     * sends matches what was applied.
     */
    private inner class LocalDescriptionObserver : ErrorObserver() {
        override fun onCreateSuccess(description: SessionDescription) {
            val munged = SessionDescription(description.type, SdpCodecMunger.preferCodec(description.description, parameters.audioCodec, true))
            peerConnection?.setLocalDescription(object : ErrorObserver() {
                override fun onSetSuccess() = listener?.onLocalDescription(munged) ?: Unit
            }, munged)
        }
    }

    /**
     * Candidates are passed on as they are gathered. Of the ICE states, only connected,
     * disconnected and failed reach the listener, and failed is reported as an error.
     */
    private val observer = object : PeerConnection.Observer {
        override fun onIceCandidate(candidate: IceCandidate) = listener?.onIceCandidate(candidate) ?: Unit

        // The elvis to Unit keeps the result Unit when there is no listener or the state is
        // ignored.
        override fun onIceConnectionChange(state: PeerConnection.IceConnectionState) = when (state) {
            PeerConnection.IceConnectionState.CONNECTED -> listener?.onIceConnected()
            PeerConnection.IceConnectionState.DISCONNECTED -> listener?.onIceDisconnected()
            PeerConnection.IceConnectionState.FAILED -> listener?.onPeerConnectionError("ICE failed")
            else -> null
        } ?: Unit

        override fun onSignalingChange(state: PeerConnection.SignalingState) = Unit
        override fun onIceConnectionReceivingChange(receiving: Boolean) = Unit
        override fun onIceGatheringChange(state: PeerConnection.IceGatheringState) = Unit
        override fun onIceCandidatesRemoved(candidates: Array<out IceCandidate>) = Unit
        override fun onAddStream(stream: MediaStream) = Unit
        override fun onRemoveStream(stream: MediaStream) = Unit
        override fun onDataChannel(channel: DataChannel) = Unit
        override fun onRenegotiationNeeded() = Unit
    }

    private companion object {
        const val AUDIO_TRACK_ID = "audio0"
        const val STREAM_ID = "stream0"

        /**
         * One factory serves the whole process, and the synchronized function makes initialize run
         * only once.
         */
        private var factory: PeerConnectionFactory? = null

        @Synchronized
        fun factory(context: Context): PeerConnectionFactory = factory ?: run {
            // The application context is kept rather than the caller's.
            PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(context.applicationContext).createInitializationOptions())
            PeerConnectionFactory.builder().createPeerConnectionFactory().also { factory = it }
        }
    }
}
