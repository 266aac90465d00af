// Stand-in for RootEncoder (not served): a camera stream published over RTSP. The camera is a
// device this machine does not have, so no media is sent; the RTSP session with the server runs for
// real over TCP: OPTIONS, ANNOUNCE with the stream's SDP, SETUP and RECORD on start (with Basic
// authorization when given), TEARDOWN on stop. Its answers go to the ConnectChecker.
package com.pedro.library.rtsp

import android.util.Base64
import com.pedro.common.ConnectChecker
import com.pedro.library.view.OpenGlView
import com.pedro.rtsp.rtsp.commands.Method
import java.io.BufferedReader
import java.io.IOException
import java.io.Writer
import java.net.Socket
import java.net.URI
import kotlin.concurrent.thread

class RtspCamera2(@Suppress("unused") private val view: OpenGlView, private val connectChecker: ConnectChecker) {
    @Volatile var isStreaming = false
        private set
    var isFrontCamera = false
        private set
    private var authorization: String? = null
    private var socket: Socket? = null
    private var reader: BufferedReader? = null
    private var url = ""
    private var cSeq = 0
    private var session: String? = null

    fun switchCamera() {
        isFrontCamera = !isFrontCamera
    }

    fun setAuthorization(user: String?, password: String?) {
        authorization = if (user.isNullOrEmpty()) null
        else "Basic " + Base64.encodeToString("$user:$password".toByteArray(), Base64.NO_WRAP)
    }

    fun startStream(url: String) {
        this.url = url
        isStreaming = true
        connectChecker.onConnectionStarted(url)
        thread(name = "rtsp") {
            try {
                val uri = URI(url)
                val connection = Socket(uri.host, if (uri.port > 0) uri.port else DEFAULT_PORT)
                socket = connection
                reader = connection.getInputStream().bufferedReader()
                cSeq = 0
                session = null
                val sdp = "v=0\r\no=- 0 0 IN IP4 ${uri.host}\r\ns=Unnamed\r\nc=IN IP4 ${uri.host}\r\nt=0 0\r\n" +
                    "m=video 0 RTP/AVP 96\r\na=rtpmap:96 H264/90000\r\na=control:streamid=0\r\n"
                val steps = listOf(
                    Triple(Method.OPTIONS, url, emptyList()),
                    Triple(Method.ANNOUNCE, url, listOf("Content-Type: application/sdp", "Content-Length: ${sdp.length}")),
                    Triple(Method.SETUP, "$url/streamid=0", listOf("Transport: RTP/AVP/TCP;unicast;interleaved=0-1;mode=record")),
                    Triple(Method.RECORD, url, listOf("Range: npt=0.000-")),
                )
                for ((method, target, headers) in steps) {
                    val status = request(connection, method, target, headers, if (method == Method.ANNOUNCE) sdp else "")
                    if (status == 401) return@thread fail(connectChecker::onAuthError)
                    if (status !in 200..299) return@thread fail { connectChecker.onConnectionFailed("$method answered $status") }
                }
                if (authorization != null) connectChecker.onAuthSuccess()
                connectChecker.onConnectionSuccess()
            } catch (e: IOException) {
                fail { connectChecker.onConnectionFailed(e.message ?: e.toString()) }
            }
        }
    }

    fun stopStream() {
        val connection = socket ?: return
        socket = null
        isStreaming = false
        thread(name = "rtsp-stop") {
            try {
                request(connection, Method.TEARDOWN, url, emptyList(), "")
            } catch (_: IOException) {
            }
            connection.close()
            connectChecker.onDisconnect()
        }
    }

    private fun fail(tell: () -> Unit) {
        isStreaming = false
        socket?.close()
        socket = null
        tell()
    }

    /** Sends one request and reads its answer; the answer's status. */
    private fun request(connection: Socket, method: Method, target: String, headers: List<String>, body: String): Int {
        val out: Writer = connection.getOutputStream().writer()
        val lines = listOf("$method $target RTSP/1.0", "CSeq: ${++cSeq}") + listOfNotNull(
            authorization?.let { "Authorization: $it" },
            session?.let { "Session: $it" },
        ) + headers
        out.write(lines.joinToString("\r\n") + "\r\n\r\n" + body)
        out.flush()
        val input = reader!!
        val status = input.readLine()?.split(' ')?.getOrNull(1)?.toIntOrNull() ?: 0
        var length = 0
        while (true) {
            val line = input.readLine() ?: break
            if (line.isEmpty()) break
            val value = line.substringAfter(':').trim()
            if (line.startsWith("Session:", ignoreCase = true)) session = value.substringBefore(';')
            if (line.startsWith("Content-Length:", ignoreCase = true)) length = value.toIntOrNull() ?: 0
        }
        input.skip(length.toLong())
        return status
    }

    private companion object {
        const val DEFAULT_PORT = 554
    }
}
