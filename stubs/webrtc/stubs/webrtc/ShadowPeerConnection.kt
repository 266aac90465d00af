/*
 * Stand-in for WebRTC's native library (libjingle_peerconnection_so), which does not load on the
 * JVM: Robolectric shadows of the stream-webrtc-android classes that call into it. The factory
 * hands out peer connections and tracks without native objects; a peer connection writes a plain
 * SDP of its own for an offer or answer (answering with the offer's media lines), reports one host
 * ICE candidate once its local description is set, and reports ICE connected once both
 * descriptions are set. Everything above these classes runs for real. Registered in
 * src/test/resources/robolectric.properties, with org.webrtc instrumented.
 */
package stubs.webrtc

import org.webrtc.AudioSource
import org.webrtc.AudioTrack
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.MediaSource
import org.webrtc.MediaStreamTrack
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.RtpSender
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription

import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@Implements(PeerConnectionFactory::class)
class ShadowPeerConnectionFactory {
    companion object {
        @JvmStatic
        @Implementation
        fun initialize(options: PeerConnectionFactory.InitializationOptions) = Unit

        @JvmStatic
        @Implementation
        fun checkInitializeHasBeenCalled() = Unit
    }

    @Implementation
    fun createPeerConnection(configuration: PeerConnection.RTCConfiguration, observer: PeerConnection.Observer): PeerConnection {
        val connection = ReflectionHelpers.callConstructor(PeerConnection::class.java, ClassParameter(Long::class.javaPrimitiveType, 1L))
        Shadow.extract<ShadowPeerConnection>(connection).observer = observer
        return connection
    }

    @Implementation
    fun createAudioSource(constraints: MediaConstraints): AudioSource =
        ReflectionHelpers.callConstructor(AudioSource::class.java, ClassParameter(Long::class.javaPrimitiveType, 1L))

    /**
     * The id and source are ignored here; the real factory creates a native track with that id.
     */
    @Implementation
    fun createAudioTrack(id: String, source: AudioSource): AudioTrack =
        ReflectionHelpers.callConstructor(AudioTrack::class.java, ClassParameter(Long::class.javaPrimitiveType, 1L))

    @Implementation
    fun dispose() = Unit
}

@Implements(PeerConnectionFactory.Builder::class)
class ShadowPeerConnectionFactoryBuilder {
    @Implementation
    fun createPeerConnectionFactory(): PeerConnectionFactory =
        ReflectionHelpers.callConstructor(PeerConnectionFactory::class.java, ClassParameter(Long::class.javaPrimitiveType, 1L))
}

@Implements(MediaStreamTrack::class)
class ShadowMediaStreamTrack {
    private var enabled = true

    @Implementation
    fun enabled() = enabled

    @Implementation
    fun setEnabled(enabled: Boolean): Boolean {
        this.enabled = enabled
        return true
    }

    @Implementation
    fun dispose() = Unit
}

@Implements(MediaSource::class)
class ShadowMediaSource {
    @Implementation
    fun dispose() = Unit
}

@Implements(PeerConnection::class)
class ShadowPeerConnection {
    @RealObject
    private lateinit var real: PeerConnection
    lateinit var observer: PeerConnection.Observer
    private var local: SessionDescription? = null
    private var remote: SessionDescription? = null
    val remoteCandidates = mutableListOf<IceCandidate>()

    private fun description(type: SessionDescription.Type) = SessionDescription(
        type,
        (remote?.description?.lines()?.filter { it.startsWith("m=") || it.startsWith("a=rtpmap") }
            ?: listOf("m=audio 9 UDP/TLS/RTP/SAVPF 111 0", "a=rtpmap:0 PCMU/8000", "a=rtpmap:111 opus/48000/2"))
            .joinToString("\r\n", prefix = "v=0\r\no=- ${System.identityHashCode(real)} 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n", postfix = "\r\n"),
    )

    /**
     * Constraints are ignored, and the SDP has no ICE credentials or DTLS fingerprint, which a
     * real offer carries.
     */
    @Implementation
    fun createOffer(sdpObserver: SdpObserver, constraints: MediaConstraints) = sdpObserver.onCreateSuccess(description(SessionDescription.Type.OFFER))

    @Implementation
    fun createAnswer(sdpObserver: SdpObserver, constraints: MediaConstraints) {
        if (remote?.type != SessionDescription.Type.OFFER) return sdpObserver.onCreateFailure("No remote offer to answer")
        sdpObserver.onCreateSuccess(description(SessionDescription.Type.ANSWER))
    }

    @Implementation
    fun setLocalDescription(sdpObserver: SdpObserver, description: SessionDescription) {
        local = description
        sdpObserver.onSetSuccess()
        // Fires at once, inside this call, and always gives the same host candidate; real
        // gathering reports candidates later on a WebRTC thread, and no onIceGatheringChange is
        // sent here.
        observer.onIceCandidate(IceCandidate("0", 0, "candidate:1 1 udp 2122260223 127.0.0.1 50000 typ host"))
        connectIfReady()
    }

    @Implementation
    fun setRemoteDescription(sdpObserver: SdpObserver, description: SessionDescription) {
        remote = description
        sdpObserver.onSetSuccess()
        connectIfReady()
    }

    private fun connectIfReady() {
        // Reaches CONNECTED as soon as both descriptions are set, without any candidate check; a
        // real connection passes through CHECKING first.
        if (local != null && remote != null) observer.onIceConnectionChange(PeerConnection.IceConnectionState.CONNECTED)
    }

    /**
     * Only recorded; the real call hands the candidate to ICE.
     */
    @Implementation
    fun addIceCandidate(candidate: IceCandidate): Boolean = remoteCandidates.add(candidate)

    /**
     * Returns null where the real call returns an RtpSender for the track.
     */
    @Implementation
    fun addTrack(track: MediaStreamTrack, streamIds: List<String>): RtpSender? = null

    @Implementation
    fun close() = observer.onIceConnectionChange(PeerConnection.IceConnectionState.CLOSED)

    @Implementation
    fun dispose() = Unit
}
