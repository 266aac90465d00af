package com.melvelor.network

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.URL
import javax.inject.Inject

class UriInputStreamResolver @Inject constructor(
    private val appContext: Context
) : InputStreamResolver {
    /**
     * Opens the input stream of the file which is located at the given [filePath].
     *
     * @param filePath the file path which will be converted to an Uri later on.
     * @return the input stream of the given file.
     * @throws InputStreamResolverException
     */
    override fun openFileStream(filePath: String): InputStream {
        // The uri is assigned only inside the try, and any failure there throws, so the !! below
        // always sees a value.
        val uri: Uri?
        try {
            uri = Uri.fromFile(File(filePath))
        } catch (e: Exception) {
            throw InputStreamResolverException("Unable to create Uri from $filePath!", e)
        }
        return openStream(uri!!)
    }

    /**
     * Opens the input stream of the data which is located at the given [uri].
     *
     * @param uri the [Uri], where the data is located.
     * @return the input stream of the given [Uri].
     * @throws InputStreamResolverException
     */
    override fun openStream(uri: Uri): InputStream =
        try {
            // Every exception is wrapped in InputStreamResolverException, including the
            // NullPointerException from a null stream in openUriStream.
            openUriStream(uri)
        } catch (e: Exception) {
            throw InputStreamResolverException("Unable to open input stream for $uri", e)
        }

    /**
     * Opens a [URL] or a [ContentProvider] stream which belongs to given [uri].
     *
     * @param uri the [Uri] which points to a file.
     * @return the [InputStream] of the given file.
     */
    @Throws(IOException::class)
    private fun openUriStream(uri: Uri): InputStream =
        when {
            // The prefix match sends both "http" and "https" to URL. A null or any other scheme
            // goes to the content resolver.
            uri.scheme?.startsWith("http") == true ->
                URL(uri.toString()).openStream()!!
            else -> appContext.contentResolver.openInputStream(uri)!!
        }
}
