package helper

import java.text.DateFormat
import java.util.Date

object DateFormatter {
    /** [epochSeconds] as a short date and time in the device's locale. */
    fun formatDate(epochSeconds: Long): String =
        DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(Date(epochSeconds * 1000))
}
