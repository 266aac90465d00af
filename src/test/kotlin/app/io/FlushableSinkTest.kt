/*
 * Checks the static default-argument bridge of flush: mask bit 0 set means drop takes its default
 * of false, otherwise the value passed is kept. A non-null last argument throws.
 */
package app.io

import java.io.ByteArrayOutputStream
import org.junit.Assert.assertEquals
import org.junit.Test

class FlushableSinkTest {

    private val flushes = mutableListOf<Boolean>()
    private val sink = object : FlushableSink() {
        override fun openStream() = ByteArrayOutputStream()
        override fun flush(drop: Boolean) {
            flushes += drop
        }
    }

    @Test
    fun maskBitZeroDefaultsDropToFalse() {
        // Mask 1 has bit 0 set, so the passed true becomes false; mask 2 has it clear, so true
        // stays.
        FlushableSink.flushDefault(sink, true, 1, null)
        FlushableSink.flushDefault(sink, true, 2, null)
        assertEquals(listOf(false, true), flushes)
    }

    @Test(expected = UnsupportedOperationException::class)
    fun superCallIsRejected() {
        FlushableSink.flushDefault(sink, true, 0, Any())
    }
}
