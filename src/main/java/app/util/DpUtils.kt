/*
 * Converts dp to whole pixels.
 */
package app.util

import android.content.Context
import kotlin.math.roundToInt

/**
 * Example: 1.5 dp at density 3.0 is 4.5, which rounds to 5 px.
 */
object DpUtils {
    /**
     * Rounds to the nearest pixel at the display's density.
     */
    fun dpToPx(context: Context, dp: Double): Int =
        (dp * context.resources.displayMetrics.density).roundToInt()
}
