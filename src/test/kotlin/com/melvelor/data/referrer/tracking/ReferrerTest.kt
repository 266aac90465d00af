/*
 * Checks that a referrer parsed from JSON is appended to an API URL as a query parameter, with the
 * URL's own parameters left in place. It also checks that a non-JSON string yields no referrer.
 * Robolectric supplies android.net.Uri so the parameters can be read back.
 */
package com.melvelor.data.referrer.tracking

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReferrerTest {
    @Test
    fun aDeepLinkReferrerTravelsOnWithTheCall() {
        val referrer = ReferrerFactory.fromString("""{"screen":"likes"}""")!!
        val url = appendReferrer(referrer, "http://api.test/v2/users/1/like?x=1")
        assertEquals("""{"screen":"likes"}""", Uri.parse(url).getQueryParameter("referrer"))
        assertEquals("1", Uri.parse(url).getQueryParameter("x"))
        assertNull(ReferrerFactory.fromString("likes"))
    }
}
