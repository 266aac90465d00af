/*
 * Declares how upload data is opened, by file path or by uri, with InputStreamResolverException
 * declared to Java callers as the failure type.
 */
package com.melvelor.network

import android.net.Uri
import java.io.InputStream

/** Opens the data behind a file path or a uri, for an upload. */
interface InputStreamResolver {
    @Throws(InputStreamResolverException::class)
    fun openFileStream(filePath: String): InputStream

    @Throws(InputStreamResolverException::class)
    fun openStream(uri: Uri): InputStream
}

class InputStreamResolverException(message: String, cause: Throwable) : Exception(message, cause)
