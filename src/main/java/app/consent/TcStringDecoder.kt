/*
 * Decodes a TC string with the IAB TCF decoder, returning null and logging through Timber when the
 * injected API level is below 26 or decoding throws.
 */
package app.consent

import com.iabtcf.decoder.TCString
import javax.inject.Inject
import timber.log.Timber

class TcStringDecoder
@Inject
constructor(
    private val apiLevel: Int,
) {

    fun decodeTcString(tcString: String): TCString? {
        if (apiLevel < 26) {
            Timber.w("Unable to decode TCString on API lower than 26")
            return null
        }
        return try {
            TCString.decode(tcString)
        } catch (e: Exception) {
            Timber.d(IllegalStateException("Unable to decode TCString!", e))
            null
        }
    }
}
