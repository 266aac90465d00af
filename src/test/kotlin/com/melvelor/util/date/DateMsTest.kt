/*
 * Checks DateMs JSON handling. A value survives encoding and decoding to the millisecond, and a
 * string with milliseconds and a +0000 offset decodes to the matching epoch milliseconds.
 */
package com.melvelor.util.date

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class DateMsTest {

    @Test
    fun jsonRoundTripKeepsTheMillisecond() {
        val date = DateMs(1_700_000_000_123L)
        val json = Json.encodeToString(DateMs.serializer(), date)
        assertEquals(date.time, Json.decodeFromString(DateMs.serializer(), json).time)
        assertEquals(1_700_000_000_123L, Json.decodeFromString(DateMs.serializer(), "\"2023-11-14T22:13:20.123+0000\"").time)
    }
}
