/*
 * Collects analytics event parameters into one Bundle.
 */
package analyticsparams

import android.os.Bundle

/** The parameters of an analytics event as Firebase takes them; a null value is left out. */
class ScreenParamsBuilder {
    /**
     * build hands out this same Bundle, so puts made after build still show in it.
     */
    private val bundle = Bundle()

    fun putDouble(key: String, value: Double) = bundle.putDouble(key, value)

    fun putString(key: String, value: Any?) {
        // Non-string values are stored through toString, so 3 becomes "3".
        if (value != null) bundle.putString(key, value.toString())
    }

    fun build(): Bundle = bundle
}
