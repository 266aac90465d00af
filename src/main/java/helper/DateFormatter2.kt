package helper

import java.text.SimpleDateFormat
import java.util.Locale

object DateFormatter2 {
    /** The API's form of a calendar date, e.g. a birth date. */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
}
