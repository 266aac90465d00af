/*
 * Fixed API date pattern plus device-local time and day helpers; isSameDay reads both dates in the
 * default time zone.
 */
package helper

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateFormatter2 {
    /** The API's form of a calendar date, e.g. a birth date. */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    /** The time of day, in the device's short time format. */
    fun formatTime(date: Date): String = java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT).format(date)

    /** Whether both fall on the same calendar day in the device's time zone. */
    fun isSameDay(a: Date, b: Date): Boolean {
        // Year and day of year must both match: day 100 of two different years is not the same
        // day.
        val (ca, cb) = Calendar.getInstance().apply { time = a } to Calendar.getInstance().apply { time = b }
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR)
    }
}
