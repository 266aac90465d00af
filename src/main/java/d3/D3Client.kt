/*
 * A Resources lookup: getDimension returns pixels, already scaled by the display density.
 */
package d3

import android.content.Context
import androidx.annotation.DimenRes

/** Reads dimensions from the app's resources, for code that holds no view. */
class D3Client(private val context: Context) {
    fun getDimension(@DimenRes id: Int): Float = context.resources.getDimension(id)
}
