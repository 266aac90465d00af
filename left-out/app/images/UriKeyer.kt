/*
 * Builds a cache key string for a Uri: android.resource URIs get a suffix computed from the
 * options, and all others use their text.
 */
package app.images

import android.content.ContentResolver
import android.net.Uri
import coil.request.j_2
import coil.util._Utils

class UriKeyer : Keyer<Uri> {
    override fun key(data: Uri, options: j_2): String = keyFor(data, options)

    fun keyFor(
        uri: Uri,
        options: j_2,
    ): String =
        if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            // Resource URIs get a configuration-dependent suffix in their key
            "$uri-${_Utils.l(options.g().resources.configuration)}"
        } else {
            // Other schemes key on the URI text alone, so equal URI strings share one key.
            uri.toString()
        }
}
