/*
 * Checks the SDP rewriting that offers and answers go through. `preferCodec` moves one codec's
 * payload type to the front of its own media line and leaves other media lines alone.
 * `setCodecBitrate` adds an fmtp line after the codec's rtpmap.
 */
package com.melvelor.call

import com.melvelor.call.peer.SdpCodecMunger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The SDP rules the peer connection's offers and answers go through. */
@RunWith(RobolectricTestRunner::class)
class CallRulesTest {
    /**
     * The lines are joined with CRLF and end with one, so after splitting, index 1 is the audio
     * m-line and index 5 is the video m-line.
     */
    private val sdp = listOf(
        "v=0",
        "m=audio 9 UDP/TLS/RTP/SAVPF 0 8 111",
        "a=rtpmap:0 PCMU/8000",
        "a=rtpmap:8 PCMA/8000",
        "a=rtpmap:111 opus/48000/2",
        "m=video 9 UDP/TLS/RTP/SAVPF 96",
        "a=rtpmap:96 VP8/90000",
    ).joinToString("\r\n", postfix = "\r\n")

    @Test
    fun preferringACodecPutsItsPayloadTypeFirstOnItsMediaLineOnly() {
        val munged = SdpCodecMunger.preferCodec(sdp, "opus", isAudio = true).split("\r\n")
        // Payload type 111 (opus) moves first, and the remaining types keep their order: `0 8 111`
        // becomes `111 0 8`.
        assertEquals("m=audio 9 UDP/TLS/RTP/SAVPF 111 0 8", munged[1])
        assertEquals("m=video 9 UDP/TLS/RTP/SAVPF 96", munged[5])
        // A codec that has no rtpmap leaves the SDP unchanged, character for character.
        assertEquals(sdp, SdpCodecMunger.preferCodec(sdp, "ISAC", isAudio = true))
    }

    @Test
    fun aBitrateGoesOnANewFmtpLineAfterTheCodecsRtpmap() {
        // A bitrate of 32 shows up as 32000 on an `a=fmtp:111` line placed directly after opus's
        // rtpmap.
        val munged = SdpCodecMunger.setCodecBitrate("opus", isAudio = true, sdp, 32).split("\r\n")
        val rtpmap = munged.indexOf("a=rtpmap:111 opus/48000/2")
        assertTrue(munged[rtpmap + 1], munged[rtpmap + 1].startsWith("a=fmtp:111 ") && "32000" in munged[rtpmap + 1])
    }
}
