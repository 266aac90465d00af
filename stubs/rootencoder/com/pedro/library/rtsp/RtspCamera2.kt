// Stand-in for RootEncoder (not served): streams the camera over RTSP (TCP, interleaved RTP), with
// the requests of RTSP 1.0 (ANNOUNCE, SETUP, RECORD, TEARDOWN). The camera is a device this host
// lacks: once the video is prepared, the frames sent are blank ones, one every FRAME_MILLIS. The
// session starts with OPTIONS and carries Basic authorization when given; a 401 is an auth error.
package com.pedro.library.rtsp

import android.util.Base64
import com.pedro.common.ConnectChecker
import com.pedro.library.view.OpenGlView
import com.pedro.rtsp.rtsp.commands.Method
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.Socket
import java.net.URI
import kotlin.concurrent.thread

open class RtspCamera2(private val openGlView: OpenGlView, private val connectChecker: ConnectChecker) {
    @Volatile
    var isStreaming = false
        private set

    var isOnPreview = false
        private set

    var isFrontCamera = false
        private set

    private var prepared = false

    private var authorization: String? = null

    @Volatile
    private var socket: Socket? = null

    fun prepareVideo(): Boolean = true.also { prepared = true }

    fun prepareAudio(): Boolean = true

    fun startPreview() {
        isOnPreview = true
    }

    fun stopPreview() {
        isOnPreview = false
    }

    fun switchCamera() {
        isFrontCamera = !isFrontCamera
    }

    fun setAuthorization(user: String?, password: String?) {
        authorization = if (user.isNullOrEmpty()) null
        else "Basic " + Base64.encodeToString("$user:$password".toByteArray(), Base64.NO_WRAP)
    }

    fun startStream(url: String) {
        isStreaming = true
        connectChecker.onConnectionStarted(url)
        thread(name = "rtsp") {
            try {
                Socket().use { socket ->
                    this.socket = socket
                    stream(socket, URI(url))
                }
            } catch (e: AuthException) {
                isStreaming = false
                connectChecker.onAuthError()
                return@thread
            } catch (e: Exception) {
                if (isStreaming) {
                    isStreaming = false
                    connectChecker.onConnectionFailed(e.message ?: e.javaClass.simpleName)
                    return@thread
                }
            }
            connectChecker.onDisconnect()
        }
    }

    fun stopStream() {
        isStreaming = false
    }

    private fun stream(socket: Socket, uri: URI) {
        socket.connect(java.net.InetSocketAddress(uri.host, if (uri.port == -1) 554 else uri.port), 5_000)
        val output = socket.getOutputStream()
        val input = BufferedReader(InputStreamReader(socket.getInputStream(), Charsets.ISO_8859_1))
        var cSeq = 0
        var session: String? = null
        fun request(method: Method, url: String, headers: List<String> = emptyList(), body: String = "") {
            val lines = listOf("$method $url RTSP/1.0", "CSeq: ${++cSeq}") + listOfNotNull(authorization?.let { "Authorization: $it" }, session?.let { "Session: $it" }) + headers +
                (if (body.isEmpty()) emptyList() else listOf("Content-Type: application/sdp", "Content-Length: ${body.length}"))
            output.write((lines.joinToString("\r\n", postfix = "\r\n\r\n") + body).toByteArray(Charsets.ISO_8859_1))
            output.flush()
            val status = input.readLine()?.split(' ')?.getOrNull(1)?.toIntOrNull() ?: error("No answer to $method")
            generateSequence { input.readLine()?.takeIf { it.isNotEmpty() } }.forEach { line ->
                if (line.startsWith("Session:", ignoreCase = true)) session = line.substringAfter(':').substringBefore(';').trim()
            }
            if (status == 401) throw AuthException()
            if (status != 200) error("$method answered $status")
        }
        val sdp = "v=0\r\no=- 0 0 IN IP4 127.0.0.1\r\ns=Unnamed\r\nt=0 0\r\nm=video 0 RTP/AVP 96\r\na=rtpmap:96 H264/90000\r\na=control:streamid=0\r\n"
        request(Method.OPTIONS, uri.toString())
        request(Method.ANNOUNCE, uri.toString(), body = sdp)
        request(Method.SETUP, "$uri/streamid=0", listOf("Transport: RTP/AVP/TCP;unicast;interleaved=0-1;mode=record"))
        request(Method.RECORD, uri.toString(), listOf("Range: npt=0.000-"))
        if (authorization != null) connectChecker.onAuthSuccess()
        connectChecker.onConnectionSuccess()
        var sequence = 0
        while (isStreaming) {
            if (prepared) sendFrame(output, sequence++)
            Thread.sleep(FRAME_MILLIS)
        }
        request(Method.TEARDOWN, uri.toString())
    }

    /** One RTP packet on channel 0, `$`-framed as RTSP over TCP wants it. */
    private fun sendFrame(output: OutputStream, sequence: Int) {
        val payload = ByteArray(FRAME_BYTES)
        val timestamp = sequence * 90 * FRAME_MILLIS.toInt()
        val header = byteArrayOf(
            0x80.toByte(), 96, (sequence shr 8).toByte(), sequence.toByte(),
            (timestamp shr 24).toByte(), (timestamp shr 16).toByte(), (timestamp shr 8).toByte(), timestamp.toByte(),
            0, 0, 0, 1,
        )
        val length = header.size + payload.size
        output.write(byteArrayOf('$'.code.toByte(), 0, (length shr 8).toByte(), length.toByte()) + header + payload)
        output.flush()
    }

    private class AuthException : Exception()

    private companion object {
        const val FRAME_MILLIS = 100L
        const val FRAME_BYTES = 64
    }
}
