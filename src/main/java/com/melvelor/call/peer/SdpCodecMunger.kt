package com.melvelor.call.peer

import android.text.TextUtils
import android.util.Log
import java.util.regex.Pattern

/**
 * Stateless helpers that rewrite an SDP string. Lines are split on CRLF and written back with
 * CRLF.
 */
object SdpCodecMunger {
    private val TAG = SdpCodecMunger::class.java.name

    /**
     * Change sdpDescription to prefer codec, either video or audio.
     */
    fun preferCodec(
        sdpDescription: String,
        codec: String,
        isAudio: Boolean
    ): String {
        val lines = splitLines(sdpDescription).toMutableList()
        // Only the first m=audio or m=video section is reordered. Later sections of the same kind
        // are left as they are.
        val mLineIndex = findMediaLineIndex(isAudio, lines)
        if (mLineIndex == -1) {
            Log.w(TAG, "No mediaDescription line, so can't prefer $codec")
            return sdpDescription
        }
        // A list with all the payload types with name |codec|, stored as strings.
        val codecPayloadTypes = mutableListOf<String>()
        // a=rtpmap:<payload type> <encoding name>/<clock rate>
        // [/<encoding parameters>]
        val pattern = Pattern.compile("^a=rtpmap:(\\d+) $codec(/\\d+)+[\r]?$")
        // Every line is scanned, so the payload types stay in the order their rtpmap lines appear,
        // e.g. ["96", "98"] for two VP8 entries.
        lines.forEach { line ->
            val codecMatcher = pattern.matcher(line)
            if (codecMatcher.matches()) {
                codecPayloadTypes.add(codecMatcher.group(1))
            }
        }
        if (codecPayloadTypes.isEmpty()) {
            Log.w(TAG, "No payload types with name $codec")
            return sdpDescription
        }
        // A null result means the m= line has no payload types. The input is then returned
        // unchanged.
        val newMLine = rebuildMediaLine(codecPayloadTypes, lines[mLineIndex]) ?: return sdpDescription
        Log.d(TAG, "Change media description from: ${lines[mLineIndex]} to $newMLine")
        lines[mLineIndex] = newMLine
        // The trailing CRLF is added back because the split removed the terminator of the last
        // line.
        return TextUtils.join("\r\n", lines) + "\r\n"
    }

    /**
     * Sets the bitrate for |codec| in |sdpDescription|, either by extending its fmtp line or by
     * adding one right after its rtpmap line.
     */
    fun setCodecBitrate(
        codec: String,
        isAudio: Boolean,
        sdpDescription: String,
        bitrateKbps: Int
    ): String {
        val lines = splitLines(sdpDescription).toMutableList()
        // Find the payload type of the codec from its rtpmap line, e.g. "a=rtpmap:111 opus/48000/2".
        var codecPayloadType: String? = null
        var codecPayloadLineIndex = -1
        // a=rtpmap:<payload type> <encoding name>/<clock rate>
        // [/<encoding parameters>]
        val pattern = Pattern.compile("^a=rtpmap:(\\d+) $codec(/\\d+)+[\r]?$")
        // The first matching rtpmap wins. Other payload types of the same codec get no bitrate.
        for ((index, line) in lines.withIndex()) {
            val codecMatcher = pattern.matcher(line)
            if (codecMatcher.matches()) {
                codecPayloadType = codecMatcher.group(1)
                codecPayloadLineIndex = index
                break
            }
        }
        if (codecPayloadType == null) {
            Log.w(TAG, "No rtpmap for $codec codec")
            return sdpDescription
        }
        Log.d(TAG, "Found $codec rtpmap $codecPayloadType at ${lines[codecPayloadLineIndex]}")

        // Search for an existing fmtp line of this payload type and append the bitrate to it.
        var modified = false
        // This matches only an fmtp line that already carries at least one key=digits parameter.
        // Otherwise a new line is inserted below.
        val patternFmtp = Pattern.compile("^a=fmtp:$codecPayloadType \\w+=\\d+.*[\r]?$")
        for ((index, line) in lines.withIndex()) {
            val fmtpMatcher = patternFmtp.matcher(line)
            if (fmtpMatcher.matches()) {
                Log.d(TAG, "Found $codec $line")
                if (isAudio) {
                    lines[index] = "${lines[index]}; maxaveragebitrate=${1000 * bitrateKbps}"
                } else {
                    lines[index] = "${lines[index]}; x-google-start-bitrate=$bitrateKbps"
                }
                Log.d(TAG, "Update remote SDP line: ${lines[index]}")
                modified = true
                // Only the first matching fmtp line is extended.
                break
            }
        }
        val newSdpDescription = StringBuilder()
        for ((index, line) in lines.withIndex()) {
            newSdpDescription.append(line).append("\r\n")
            // case where a=fmtp not existing but rtpmap does. We add it
            if (!modified && index == codecPayloadLineIndex) {
                val fmtpLine = if (isAudio) {
                    "a=fmtp:$codecPayloadType maxaveragebitrate=${1000 * bitrateKbps}"
                } else {
                    "a=fmtp:$codecPayloadType x-google-start-bitrate=$bitrateKbps"
                }
                Log.d(TAG, "Add remote SDP line: $fmtpLine")
                newSdpDescription.append(fmtpLine).append("\r\n")
            }
        }
        return newSdpDescription.toString()
    }

    /** Returns line index for name of audio or video codec media description lines.  */
    private fun findMediaLineIndex(isAudio: Boolean, lines: MutableList<String>): Int {
        val mediaDescription = if (isAudio) "m=audio " else "m=video "

        // This uses contains rather than a prefix match and returns -1 when nothing matches.
        return lines.indexOfFirst { it.contains(mediaDescription) }
    }

    /**
     * Rebuilds the m=... line so the codecs with payloadType can be prioritised.
     * @param origMLine "m=video 9 UDP/TLS/RTP/SAVPF 96 98 100 99 127 125"
     * @param sortedPayloadTypes payload types e.g., ["125", "127", "99", ...]
     */
    private fun rebuildMediaLine(
        sortedPayloadTypes: List<String>,
        origMLine: String
    ): String? {
        val origLineParts = splitOnSpaces(origMLine)
        // Parts 0 to 2 are media, port and protocol. At least one payload type must follow.
        if (origLineParts.size <= 3) {
            Log.e(TAG, "Wrong SDP media description format: $origMLine")
            return null
        }
        val header = origLineParts.subList(0, 3)
        val unpreferredPayloadTypes = ArrayList(origLineParts.subList(3, origLineParts.size))
        // Removes every occurrence of the preferred types, so each one appears once, at the front.
        unpreferredPayloadTypes.removeAll(sortedPayloadTypes)
        val newLineParts = mutableListOf<String>()
        newLineParts.addAll(header)
        newLineParts.addAll(sortedPayloadTypes)
        // Example: "m=video 9 UDP/TLS/RTP/SAVPF 96 98 100" with ["100"] gives "m=video 9
        // UDP/TLS/RTP/SAVPF 100 96 98".
        newLineParts.addAll(unpreferredPayloadTypes)
        return TextUtils.join(" ", newLineParts)
    }

    private fun splitOnSpaces(str: String): List<String> {
        return str.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
    }

    private fun splitLines(str: String): List<String> {
        return str.split("\r\n".toRegex()).dropLastWhile { it.isEmpty() }
    }
}
