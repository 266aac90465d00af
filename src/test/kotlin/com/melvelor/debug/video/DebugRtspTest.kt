/*
 * Runs a minimal RTSP server on a loopback socket in a background thread and points
 * DebugRtspActivity at it. The test checks the URL the screen builds from host and name, the order
 * of requests and their credentials, that media packets arrive, and that a second tap ends with
 * TEARDOWN. The server thread and the test share heard and rtpPackets, so both are thread-safe.
 */
package com.melvelor.debug.video

import android.view.ViewGroup
import app.ui.binding.DebugRtspBinding
import com.melvelor.awaitMain
import java.io.BufferedInputStream
import java.io.DataInputStream
import java.net.ServerSocket
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DebugRtspTest {
    /**
     * Port 0 lets the system pick a free port, which the test reads back from localPort.
     */
    private val server = ServerSocket(0)
    /** The request lines the server heard, with the authorization they carried. */
    private val heard: MutableList<String> = Collections.synchronizedList(mutableListOf())
    private val rtpPackets = AtomicInteger()

    /** An RTSP server on loopback that takes the login ann/secret, answers each request with its CSeq and counts the RTP packets. */
    init {
        // The thread is a daemon so that one blocked in accept or read cannot keep the JVM alive.
        // Closing the server socket in stop makes a pending accept throw.
        thread(isDaemon = true) {
            server.accept().use { socket ->
                val input = DataInputStream(BufferedInputStream(socket.getInputStream()))
                val out = socket.getOutputStream().writer()
                // Reads bytes up to '\n' or end of stream and drops a trailing '\r'. Reading byte
                // by byte from the same stream leaves the interleaved binary packets intact.
                fun line() = generateSequence { input.read().takeIf { it >= 0 && it != '\n'.code } }.map { it.toChar() }.joinToString("").trimEnd('\r')
                while (true) {
                    // One byte decides the framing: end of stream stops the loop, '$' starts an
                    // interleaved packet, and anything else is the first character of a request
                    // line.
                    val first = input.read()
                    if (first < 0) break
                    if (first == '$'.code) {
                        // The interleaved header is a one-byte channel and a two-byte big-endian
                        // length. The channel is ignored and that many payload bytes are skipped;
                        // a length of 0x0100, for example, skips 256 bytes.
                        input.readUnsignedByte()
                        input.skipNBytes(input.readUnsignedShort().toLong())
                        rtpPackets.incrementAndGet()
                        continue
                    }
                    // The request line is rebuilt from the byte already read, and header lines are
                    // taken up to the empty line that ends the block.
                    val request = listOf(first.toChar() + line()) + generateSequence { line().takeIf(String::isNotEmpty) }
                    val header = { name: String -> request.firstOrNull { it.startsWith("$name:") }?.substringAfter(": ") }
                    // A body, such as the ANNOUNCE description, is consumed so it is not mistaken
                    // for the next request.
                    header("Content-Length")?.toInt()?.let { n -> repeat(n) { input.read() } }
                    // Any Authorization value other than this fixed Basic credential, including
                    // none, gets a 401.
                    val login = header("Authorization") == "Basic YW5uOnNlY3JldA=="
                    heard += request[0].substringBefore(" ") + if (login) " (login)" else ""
                    // Echoing CSeq lets the client pair each reply with its request. The session
                    // is always 7, and the reason text stays OK even on 401.
                    out.write("RTSP/1.0 ${if (login) 200 else 401} OK\r\nCSeq: ${header("CSeq")}\r\nSession: 7\r\n\r\n")
                    out.flush()
                }
            }
        }
    }

    @After
    fun stop() = server.close()

    @Test
    fun streamsToTheTypedServerWithItsLoginAndStopsOnATap() {
        val screen = Robolectric.buildActivity(DebugRtspActivity::class.java).setup().get()
        val binding = DebugRtspBinding.bind(screen.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
        binding.host.setText("127.0.0.1:${server.localPort}")
        binding.name.setText("live")
        assertEquals("rtsp://127.0.0.1:${server.localPort}/live", binding.serverUrl.text.toString())
        binding.authSwitch.isChecked = true
        binding.username.setText("ann")
        binding.password.setText("secret")

        binding.cheeseButton.performClick()
        // The toast follows the completed handshake, so heard already holds the four requests in
        // order.
        awaitMain { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Streaming to rtsp://127.0.0.1:${server.localPort}/live", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("OPTIONS (login)", "ANNOUNCE (login)", "SETUP (login)", "RECORD (login)"), heard.toList())
        awaitMain { rtpPackets.get() > 0 }

        binding.cheeseButton.performClick()
        // A second tap on the same button stops the stream, and TEARDOWN must be the last request
        // heard.
        awaitMain { ShadowToast.getTextOfLatestToast() == "Streaming stopped" }
        assertEquals("TEARDOWN (login)", heard.last())
    }
}
