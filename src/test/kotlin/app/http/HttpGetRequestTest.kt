/*
 * Checks that query values are URL-encoded and appended after the URL's own query, with a null
 * value giving an empty one. The full URL is logged under the FirebaseCrashlytics tag, and a plain
 * http URL ends in ClassCastException.
 */
package app.http

import android.util.Log
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class HttpGetRequestTest {

    @Test
    fun encodesValuesIntoTheUrlAndNeedsHttps() {
        // Makes that tag loggable so that the URL line is captured.
        ShadowLog.setLoggable("FirebaseCrashlytics", Log.VERBOSE)
        val request = HttpGetRequest("http://127.0.0.1:9/p?x=1", linkedMapOf("q" to "a b", "e" to null))
        val error = runCatching { request.execute() }.exceptionOrNull()

        assertEquals(ClassCastException::class.java, error?.javaClass)
        val logged = ShadowLog.getLogsForTag("FirebaseCrashlytics").map { it.msg }
        // The space in a b is form-encoded as +.
        assertEquals(listOf("GET Request URL: http://127.0.0.1:9/p?x=1&q=a+b&e="), logged)
    }
}
