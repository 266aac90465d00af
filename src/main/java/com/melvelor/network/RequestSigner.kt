/*
 * Builds request signatures: the secret, method, URL tail from "%2Fv2" and params are joined with
 * "&", SignatureHasher combines them with the body, and signWithSecret adds the "2:" prefix.
 */
package com.melvelor.network

import com.melvelor.substringFrom
import com.melvelor.util.SignatureHasher
import java.io.InterruptedIOException
import javax.inject.Inject
import okio.Buffer

import timber.log.Timber

class RequestSigner @Inject constructor(
    private val installer: InstallerProvider
) {

    /**
     * Each field, the last included, is followed by "&", and null params become an empty field, so
     * there are always four fields.
     */
    private fun buildSignatureBuffer(
        clientSecret: String,
        method: String,
        url: String,
        params: String?
    ): Buffer = Buffer()
        .writeUtf8(clientSecret).writeUtf8("&")
        .writeUtf8(method).writeUtf8("&")
        .writeUtf8(url.substringFrom(url.indexOf("%2Fv2"))).writeUtf8("&")
        .writeUtf8(params ?: "").writeUtf8("&")

    fun sign(
        method: String,
        url: String,
        params: String?,
        body: Buffer?
    ): String = signWithSecret(method, url, params, body, "CLIENT_SECRET_PLACEHOLDER")

    fun signWithSecret(
        method: String,
        url: String,
        params: String?,
        body: Buffer?,
        clientSecret: String
    ): String {
        return try {
            "2:" + SignatureHasher.sign(buildSignatureBuffer(clientSecret, method, url, params), body)
        } catch (e: Throwable) {
            Timber.e(e, "got error $e while writing signature for $url")

            // Rethrowing lets the catch clauses branch on type: an InterruptedIOException, or any
            // error under a non-official installer, returns an empty signature, while other errors
            // under the official installer reach the caller.
            try {
                throw e
            } catch (e: InterruptedIOException) {
                Timber.e(e, "Could not enqueue API request")
            } catch (e: Throwable) {
                if (!installer.isOfficialInstaller()) {
                    Timber.e(e, "Non-standard installer %s", installer.getInstallerName())
                } else {
                    throw e
                }
            }

            ""
        }

    }
}
