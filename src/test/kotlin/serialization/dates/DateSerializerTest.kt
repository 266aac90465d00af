/*
 * Checks that DateSerializer writes UTC to whole seconds, so 1999 ms becomes 00:00:01, that it
 * reads offsets, so 02:00 at +0200 is the epoch, and that it throws SerializationException on
 * other text.
 */
package serialization.dates

import java.util.Date
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class DateSerializerTest {

    @Test
    fun writesUtcSecondsAndReadsOffsets() {
        assertEquals("\"1970-01-01T00:00:01+0000\"", Json.encodeToString(DateSerializer, Date(1_999)))
        assertEquals(Date(0), Json.decodeFromString(DateSerializer, "\"1970-01-01T02:00:00+0200\""))
    }

    @Test(expected = SerializationException::class)
    fun unparsableTextFails() {
        Json.decodeFromString(DateSerializer, "\"yesterday\"")
    }
}
