/*
 * Stand-in for the backend's verification (not available here): `video.info` names the tutorial
 * (served by [serveTutorial]) and an RTSP receiver on loopback that the app streams to; no face is
 * checked, so the verdict rests on what it stores: a user whose stream reached the receiver and who
 * has a profile photo to compare with is verified; one without a photo is told to add one first,
 * and may ask for a manual review.
 * A stream the app reports as failed (`video.error`) is answered with what to try. `GET
 * me/data/verification` asks an unverified user to verify (403, code 4031).
 */
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import java.io.BufferedInputStream
import java.io.Closeable
import java.io.DataInputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URI
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import kotlin.concurrent.thread
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** The ids of the verified users and of those waiting for a manual review, per backend. */
private class Verifications {
    val verified: MutableSet<Long> = Collections.synchronizedSet(mutableSetOf())
    val reviews: MutableSet<Long> = Collections.synchronizedSet(mutableSetOf())
    val receiverStart = lazy { RtspReceiver() }
    val receiver by receiverStart
    val streamErrors: MutableList<String> = Collections.synchronizedList(mutableListOf())
}

/** Takes RTSP streams (ANNOUNCE, SETUP, RECORD, TEARDOWN) and counts the RTP packets of each path. */
private class RtspReceiver : Closeable {
    private val server = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
    val port: Int get() = server.localPort
    val packets = ConcurrentHashMap<String, Int>()

    init {
        thread(isDaemon = true, name = "rtsp-receiver") {
            while (true) {
                val socket = runCatching { server.accept() }.getOrNull() ?: break
                thread(isDaemon = true) { runCatching { serve(socket) } }
            }
        }
    }

    private fun serve(socket: Socket) = socket.use {
        val input = DataInputStream(BufferedInputStream(socket.getInputStream()))
        var path = ""
        while (true) {
            val first = input.read()
            if (first < 0) return
            // Only RTP sent interleaved on this TCP connection is counted: a '$', a channel byte
            // and a 16-bit length, then the packet, which is skipped unread and counted under the
            // path of the last ANNOUNCE (an empty path before one). RTSP also lets media go over
            // UDP, and none of that reaches this count.
            if (first == '$'.code) {
                input.readUnsignedByte()
                input.skipNBytes(input.readUnsignedShort().toLong())
                packets.merge(path, 1, Int::plus)
                continue
            }
            val lines = mutableListOf(first.toChar() + input.line())
            while (true) lines += input.line().ifEmpty { break }
            fun header(name: String) = lines.firstOrNull { it.startsWith("$name:", ignoreCase = true) }?.substringAfter(':')?.trim()
            input.skipNBytes(header("Content-Length")?.toLong() ?: 0)
            val (method, url) = lines[0].split(' ')
            if (method == "ANNOUNCE") path = URI(url).path
            // Every request, whatever its method, gets 200 OK with its CSeq echoed and a fixed
            // Session of 1. No Transport header is sent, although an RTSP server answers SETUP
            // with the transport it picked.
            socket.getOutputStream().write("RTSP/1.0 200 OK\r\nCSeq: ${header("CSeq")}\r\nSession: 1\r\n\r\n".toByteArray())
            if (method == "TEARDOWN") return
        }
    }

    private fun DataInputStream.line(): String =
        generateSequence { read().takeIf { it >= 0 && it != '\n'.code } }.map { it.toChar() }.joinToString("").trimEnd('\r')

    override fun close() = server.close()
}

/**
 * Serves the tutorial's video without a token, as a file host would. This host decodes no video, so
 * it is a second of silence (8 kHz, 8-bit PCM in a WAV file): media that a player opens here.
 */
internal fun StubBackend.serveTutorial(exchange: HttpExchange) {
    calls += "${exchange.requestMethod} ${exchange.requestURI.path.removePrefix("/v2")}"
    val samples = 8000
    val wav = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN)
        .put("RIFF".toByteArray()).putInt(36 + samples).put("WAVEfmt ".toByteArray())
        .putInt(16).putShort(1).putShort(1).putInt(8000).putInt(8000).putShort(1).putShort(8)
        .put("data".toByteArray()).putInt(samples)
    repeat(samples) { wav.put(128.toByte()) }
    exchange.responseHeaders.add("Content-Type", "audio/wav")
    exchange.sendResponseHeaders(200, wav.capacity().toLong())
    exchange.responseBody.use { it.write(wav.array()) }
}

private val verifications = Collections.synchronizedMap(WeakHashMap<StubBackend, Verifications>())

private fun StubBackend.verifications() = verifications.getOrPut(this) { Verifications() }

fun StubBackend.isVerified(account: StubBackend.Account) = account.id in verifications().verified

fun StubBackend.reviewRequested(account: StubBackend.Account) = account.id in verifications().reviews

/** The stream failures the app reported. */
fun StubBackend.streamErrors(): List<String> = verifications().streamErrors

/** Stops taking streams: the app's next stream fails to connect. */
fun StubBackend.stopStreamReceiver() = verifications().receiverStart.let { if (it.isInitialized()) it.value.close() }

private fun StubBackend.streamPath(account: StubBackend.Account) = "/verification/${account.id}"

private fun failure(title: String, subtitle: String, hint: String?, review: Boolean) = buildJsonObject {
    put("results", buildJsonObject {
        put("failure", buildJsonObject {
            put("title", title)
            put("subtitle", subtitle)
            put("hints", buildJsonArray { hint?.let { add(kotlinx.serialization.json.JsonPrimitive(it)) } })
            put("buttonConfirm", "Try again")
            if (review) put("buttonReview", "Ask for a review")
            put("buttonCancel", "Close")
        })
    })
}

internal fun StubBackend.verificationRoutes(exchange: HttpExchange, path: String): Pair<Int, JsonElement>? = when {
    path == "verification/video/info" -> authorized(exchange) { account ->
        200 to buildJsonObject {
            put("intro", buildJsonObject {
                put("moreInfo", buildJsonObject {
                    put("title", "Show that you are you")
                    put("subtitle", "Record a short video of your face. We compare it with your photos.")
                    put("buttonStart", "Show me how")
                    put("buttonClose", "Not now")
                })
            })
            put("tutorial", buildJsonObject {
                put("title", "Look into the camera")
                put("subtitle", "Turn your head slowly, as in the video.")
                put("buttonStart", "Start recording")
                put("backgroundVideoUrl", "${baseUrl}verification/video/tutorial.wav")
            })
            put("streaming", buildJsonObject {
                put("url", "rtsp://127.0.0.1:${verifications().receiver.port}${streamPath(account)}")
                put("duration", 2)
                put("tooltip", buildJsonObject { put("title", "Get ready"); put("subtitle", "Recording starts in a moment.") })
            })
            put("cancel", buildJsonObject {
                put("title", "Stop the verification?")
                put("subtitle", "Verified profiles get more likes.")
                put("buttonContinue", "Continue")
                put("buttonCancel", "Stop")
            })
        }
    }
    path == "verification/video/error" && exchange.requestMethod == "POST" -> authorized(exchange) { _ ->
        verifications().streamErrors += form(exchange)["error"].orEmpty()
        200 to failure("Your video did not reach us", "Check your connection.", null, review = false)
    }
    path == "verification/video/start" && exchange.requestMethod == "POST" -> authorized(exchange) { account ->
        val photoId = account.photoId
        val streamed = verifications().receiver.packets.remove(streamPath(account)) != null
        when {
            !streamed -> 200 to failure("We saw no video", "Keep the app open while it records.", null, review = false)
            photoId == null -> 200 to failure("We could not verify you", "We compare your video with your profile photo.", "Add a photo that shows your face.", review = true)
            else -> {
                verifications().verified += account.id
                200 to buildJsonObject {
                    put("results", buildJsonObject {
                        put("success", buildJsonObject {
                            put("photo", buildJsonArray { add(buildJsonObject { put("url", "${baseUrl}photos/$photoId.jpg") }) })
                            put("title", "You are verified")
                            put("subtitle", "Others now see the badge on your profile.")
                            put("button", "Done")
                        })
                    })
                }
            }
        }
    }
    path == "me/data/verification" -> authorized(exchange) { account ->
        if (isVerified(account)) {
            200 to buildJsonObject { }
        } else {
            403 to buildJsonObject {
                put("error", buildJsonObject { put("code", 4031) })
                put("type", "verification")
                put("title", "Verify your profile")
                put("subtitle", "A short video shows others that you are you.")
                put("primaryAction", buildJsonObject { put("caption", "Verify") })
                put("secondaryAction", buildJsonObject { put("caption", "Later") })
            }
        }
    }
    path == "verification/video/review" && exchange.requestMethod == "POST" -> authorized(exchange) { account ->
        verifications().reviews += account.id
        200 to buildJsonObject { }
    }
    path.startsWith("verification/") && exchange.requestMethod == "GET" -> authorized(exchange) { _ ->
        val user = accounts.values.firstOrNull { it.id.toString() == path.removePrefix("verification/") }
            ?: return@authorized 404 to apiError(404, "No such user.")
        200 to buildJsonObject {
            put("title", if (isVerified(user)) "${user.name} is verified" else "${user.name} is not verified yet")
            put("subtitle", "A verified user showed in a short video that they look like their photos.")
        }
    }
    else -> null
}
