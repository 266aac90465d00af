/*
 * Replaces a placeholder in a string with the time left until a promotion ends, shown as HH:MM:SS
 * or MM:SS.
 */
package app.vip

import org.joda.time.DateTime
import org.joda.time.Duration

fun String.replaceCountdownPlaceholder(
    placeholder: String,
    currentDateTime: DateTime,
    promotionEnds: DateTime
): String {
    return replace(placeholder, formatRemaining(currentDateTime, promotionEnds))
}

private fun formatRemaining(from: DateTime, to: DateTime): String {
    val duration = Duration(from, to)
    val period = duration.toPeriod()
    // Hours come from the total milliseconds, so 5,400,000 ms gives 1 hour and "01:30:00". A past
    // end clamps every part to zero, giving "00:00".
    val hours = duration.millis.div(3600_000).toInt().coerceAtLeast(0)
    val minutes = period.minutes.coerceAtLeast(0)
    val seconds = period.seconds.coerceAtLeast(0)
    return if (hours > 0) {
        "${hours.pad()}:${minutes.pad()}:${seconds.pad()}"
    } else "${minutes.pad()}:${seconds.pad()}"
}

private fun Int.pad(): String = "%02d".format(this)
