/*
 * Helpers for raw bytes: Base64 text, stripping an Annex B start code from the front of a NAL
 * unit, and writing a number into a byte range low byte first.
 */
package app.bytes

import java.nio.ByteBuffer
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

@OptIn(ExperimentalEncodingApi::class)
fun ByteArray.toBase64(): String = Base64.encode(this)

/**
 * Copies everything after the start code up to capacity, which leaves the buffer's position at
 * capacity.
 */
fun ByteBuffer.extractNalPayload(): ByteArray {
    val startCodeLength = startCodeLength()
    val length = capacity() - startCodeLength
    val result = ByteArray(length)
    position(startCodeLength)
    get(result, 0, length)
    return result
}

fun ByteBuffer.startCodeLength(): Int {
    if (this.get(0).toInt() == 0 &&
        this.get(1).toInt() == 0 &&
        this.get(2).toInt() == 0 &&
        this.get(3).toInt() == 1
    ) {
        return 4
    }
    if (this.get(0).toInt() == 0 &&
        this.get(1).toInt() == 0 &&
        this.get(2).toInt() == 1
    ) {
        return 3
    }
    return 0
}

/**
 * Example: 258 into indexes 0 until 2 writes 2, then 1.
 */
fun ByteArray.writeLittleEndian(value: Long, fromIndex: Int, toIndex: Int) {
    var withValue = value
    for (position in fromIndex until toIndex) {
        this[position] = (withValue % 256).toByte()
        withValue = withValue shr 8
    }
}
