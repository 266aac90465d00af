/*
 * Copies the fields and then the body, if there is one, into a fresh buffer and hashes that;
 * copyTo leaves both source buffers unread.
 */
package com.melvelor.util

import okio.Buffer

/** Hashes the signature fields and the request body into the hex digest of `Melvelor-Signature`. */
object SignatureHasher {
    fun sign(fields: Buffer, body: Buffer?): String {
        val content = Buffer()
        fields.copyTo(content)
        body?.copyTo(content)
        return content.sha256().hex()
    }
}
