/*
 * Tests how ApiRequest signs requests. The Melvelor-Signature header is "2:" followed by the
 * SHA-256 hex of a string that joins a fixed leading segment, the method, the URL-encoded path,
 * the access token and the form body with "&". The expected strings are rebuilt and hashed here,
 * so any change to field order or encoding breaks these tests.
 */
package com.melvelor.network

import com.melvelor.App
import com.melvelor.auth.OAuth
import java.security.MessageDigest
import okhttp3.FormBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RequestSignatureTest {

    /**
     * Lowercase hex of SHA-256 over the text's bytes, two digits per byte; for example, byte 0x0a
     * becomes "0a".
     */
    private fun sha256Hex(text: String) =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    @Test
    fun signsMethodUrlFromV2TokenAndBody() {
        App.component.endpointRepository.baseUrl = "http://api.test/v2/"
        val request = ApiRequest(HttpMethod.POST, "me/data", App.context, { _, _, _ -> }, true)
        request.setAccessToken(object : OAuth.AccessToken {
            override val accessToken = "tok en"
        })
        request.attachBody(FormBody.Builder().add("name", "Ann").build())

        // "me/data" resolves against the base URL, and only the path /v2/me/data is signed,
        // encoded as %2Fv2%2Fme%2Fdata. The space in the token becomes "+", and the body is
        // name=Ann.
        val expected = "CLIENT_SECRET_PLACEHOLDER&POST&%2Fv2%2Fme%2Fdata&tok+en&name=Ann"
        assertEquals("2:" + sha256Hex(expected), request.headers["Melvelor-Signature"])
        assertEquals("Bearer tok en", request.headers["Authorization"])
    }

    @Test
    fun anUnauthenticatedGetIsSignedWithoutTokenAndBody() {
        App.component.endpointRepository.baseUrl = "http://api.test/v2/"
        val request = ApiRequest(HttpMethod.GET, "http://api.test/v2/", App.context, { _, _, _ -> }, false)
        request.attachBody(request.toRequestBody())
        // With no token and an empty body, the last two fields are empty, so the signed string
        // ends in "&&".
        assertEquals("2:" + sha256Hex("CLIENT_SECRET_PLACEHOLDER&GET&%2Fv2%2F&&"), request.headers["Melvelor-Signature"])
    }
}
