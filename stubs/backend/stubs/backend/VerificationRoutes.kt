/*
 * Stand-in for the backend's verification (not available here): `video.info` names the tutorial
 * and an RTSP receiver on loopback that the app streams to; no face is checked, so the verdict rests
 * on what it stores: a user whose stream reached the receiver and who has a profile photo to compare
 * with is verified; one without a photo is told to add one first, and may ask for a manual review.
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
            socket.getOutputStream().write("RTSP/1.0 200 OK\r\nCSeq: ${header("CSeq")}\r\nSession: 1\r\n\r\n".toByteArray())
            if (method == "TEARDOWN") return
        }
    }

    private fun DataInputStream.line(): String =
        generateSequence { read().takeIf { it >= 0 && it != '\n'.code } }.map { it.toChar() }.joinToString("").trimEnd('\r')

    override fun close() = server.close()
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
                put("backgroundVideoUrl", "${baseUrl}verification/video/tutorial.mp4")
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

/** Serves the tutorial's video (`verification/video/tutorial.mp4`) that `video.info` names. */
internal fun serveTutorialVideo(exchange: HttpExchange) = exchange.run {
    responseHeaders.add("Content-Type", "video/mp4")
    sendResponseHeaders(200, tutorialVideo.size.toLong())
    responseBody.use { it.write(tutorialVideo) }
}

/**
 * A second of video made here: one 32×32 frame of H.264 (baseline, each macroblock's samples
 * given as they are, I_PCM) in an MP4 with the index before the data.
 */
private val tutorialVideo: ByteArray by lazy {
    val size = 32
    val sps = Bits().u(8, 66).u(8, 0).u(8, 10).ue(0).ue(0).ue(2).ue(1).u(1, 0).ue(size / 16 - 1).ue(size / 16 - 1).u(4, 0b1100).nal(0x67)
    val pps = Bits().ue(0).ue(0).u(2, 0).ue(0).ue(0).ue(0).u(3, 0).ue(0).ue(0).ue(0).u(3, 0b100).nal(0x68)
    val slice = Bits().ue(0).ue(7).ue(0).u(4, 0).ue(0).u(2, 0).ue(0).ue(1).apply {
        repeat(size / 16 * (size / 16)) { ue(25).align(); repeat(256) { u(8, 0x90) }; repeat(64) { u(8, 0x80) }; repeat(64) { u(8, 0xC0) } }
    }.nal(0x65)
    val sample = ints(slice.size) + slice
    val avcC = box("avcC", byteArrayOf(1, 66, 0, 10, -1, -31) + shorts(sps.size) + sps + byteArrayOf(1) + shorts(pps.size) + pps)
    val avc1 = box("avc1", ByteArray(6) + shorts(1) + ByteArray(16) + shorts(size, size) + ints(0x480000, 0x480000, 0) + shorts(1) + ByteArray(32) + shorts(0x18, -1) + avcC)
    val matrix = ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000)
    fun moov(dataOffset: Int) = box("moov",
        box("mvhd", ints(0, 0, 0, 1000, 1000, 0x10000) + shorts(0x100) + ByteArray(10) + matrix + ByteArray(24) + ints(2)),
        box("trak",
            box("tkhd", ints(3, 0, 0, 1, 0, 1000) + ByteArray(8) + shorts(0, 0, 0, 0) + matrix + ints(size shl 16, size shl 16)),
            box("mdia",
                box("mdhd", ints(0, 0, 0, 1000, 1000) + shorts(0x55C4, 0)),
                box("hdlr", ints(0, 0) + "vide".toByteArray() + ByteArray(12) + "Tutorial\u0000".toByteArray()),
                box("minf",
                    box("vmhd", ints(1) + ByteArray(8)),
                    box("dinf", box("dref", ints(0, 1) + box("url ", ints(1)))),
                    box("stbl",
                        box("stsd", ints(0, 1) + avc1),
                        box("stts", ints(0, 1, 1, 1000)),
                        box("stsc", ints(0, 1, 1, 1, 1)),
                        box("stsz", ints(0, 0, 1, sample.size)),
                        box("stco", ints(0, 1, dataOffset)),
                    ),
                ),
            ),
        ),
    )
    val ftyp = box("ftyp", "isom".toByteArray() + ints(512) + "isomiso2avc1mp41".toByteArray())
    ftyp + moov(ftyp.size + moov(0).size + 8) + box("mdat", sample)
}

private fun box(type: String, vararg parts: ByteArray): ByteArray {
    val body = parts.fold(ByteArray(0), ByteArray::plus)
    return ints(8 + body.size) + type.toByteArray() + body
}

private fun ints(vararg values: Int) = java.nio.ByteBuffer.allocate(4 * values.size).apply { values.forEach { putInt(it) } }.array()

private fun shorts(vararg values: Int) = java.nio.ByteBuffer.allocate(2 * values.size).apply { values.forEach { putShort(it.toShort()) } }.array()

/** Writes an H.264 payload bit by bit (u(n), ue(v)) and makes it a NAL unit. */
private class Bits {
    private val bytes = java.io.ByteArrayOutputStream()
    private var current = 0
    private var count = 0

    fun u(bits: Int, value: Int) = apply {
        for (i in bits - 1 downTo 0) {
            current = current shl 1 or (value shr i and 1)
            if (++count == 8) { bytes.write(current); current = 0; count = 0 }
        }
    }

    fun ue(value: Int) = apply { val length = 32 - Integer.numberOfLeadingZeros(value + 1); u(length - 1, 0); u(length, value + 1) }

    fun align() = apply { while (count != 0) u(1, 0) }

    /** The NAL unit: [header], the payload with its stop bit, and a 3 after each two zero bytes before a byte up to 3. */
    fun nal(header: Int): ByteArray {
        u(1, 1).align()
        val out = java.io.ByteArrayOutputStream().apply { write(header) }
        var zeros = 0
        bytes.toByteArray().forEach { byte ->
            if (zeros >= 2 && byte in 0..3) { out.write(3); zeros = 0 }
            out.write(byte.toInt())
            zeros = if (byte == 0.toByte()) zeros + 1 else 0
        }
        return out.toByteArray()
    }
}
