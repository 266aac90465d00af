/*
 * Formats dates for display: dateFormat follows the user's date setting, and format applies a
 * DateFormat to epoch milliseconds.
 */
package helper

import android.content.Context
import java.text.DateFormat
import java.util.Date

/** Dates as the user's locale and settings write them. */
object DateFormatter {
    fun dateFormat(context: Context): DateFormat = android.text.format.DateFormat.getDateFormat(context)

    /**
     * Takes milliseconds, unlike formatDate below, which takes seconds and multiplies them by
     * 1000.
     */
    fun format(millis: Long, format: DateFormat): String = format.format(Date(millis))

    /** [epochSeconds] as a short date and time in the device's locale. */
    fun formatDate(epochSeconds: Long): String =
        DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(Date(epochSeconds * 1000))
}
