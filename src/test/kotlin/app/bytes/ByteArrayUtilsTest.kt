/*
 * Checks the start-code helpers: a leading 00 00 00 01 or 00 00 01 is measured and cut off, and a
 * buffer that does not begin with one is returned whole.
 */
package app.bytes

import java.nio.ByteBuffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class ByteArrayUtilsTest {

    @Test
    fun stripsFourAndThreeByteStartCodes() {
        val four = ByteBuffer.wrap(byteArrayOf(0, 0, 0, 1, 7, 8))
        assertArrayEquals(byteArrayOf(7, 8), four.extractNalPayload())
        assertEquals(3, ByteBuffer.wrap(byteArrayOf(0, 0, 1, 9)).startCodeLength())
    }

    @Test
    fun withoutStartCodeTheWholeBufferIsPayload() {
        val buffer = ByteBuffer.wrap(byteArrayOf(5, 0, 0, 1))
        assertEquals(0, buffer.startCodeLength())
        assertArrayEquals(byteArrayOf(5, 0, 0, 1), buffer.extractNalPayload())
        // Standard padded Base64, so four bytes give eight characters ending in ==.
        assertEquals("BQAAAQ==", byteArrayOf(5, 0, 0, 1).toBase64())
    }
}
