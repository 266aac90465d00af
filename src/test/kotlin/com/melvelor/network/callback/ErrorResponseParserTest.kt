/*
 * Checks which HTTP statuses ErrorResponseParser reads a JSON error body for. 403 and 404 give the
 * message, the nested code and the missing-data title. 401, any status above 511, and a body that
 * is not JSON all give null.
 */
package com.melvelor.network.callback

import com.melvelor.data.serialization.MelvelorJson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ErrorResponseParserTest {
    private val parser = ErrorResponseParser(MelvelorJson.instance)
    private val body = """{"error":{"code":4031},"message":"Tell us where you are","title":"Location"}"""

    @Test
    fun readsErrorBodiesExceptFor401AndBeyond511() {
        assertEquals("Tell us where you are", parser.parseErrorResponse("u", 404, body)?.errorMessage)
        assertEquals(4031, parser.parseErrorResponse("u", 403, body)?.error?.code)
        assertEquals("Location", parser.parseErrorResponseMissingData("u", 403, body)?.title)
        assertNull(parser.parseErrorResponse("u", 401, body))
        assertNull(parser.parseErrorResponse("u", 512, body))
        // A 500 lies within the read range, yet HTML comes back as null instead of throwing.
        assertNull(parser.parseErrorResponse("u", 500, "<html>"))
    }
}
