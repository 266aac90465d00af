/*
 * Holds the single date pattern and builds Joda formatters from it; each formatter call makes a
 * new formatter, so the pattern is the one source of the text form.
 */
package serialization.dates

import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

/**
 * The string form of [com.melvelor.util.date.DateMs]: ISO-8601 with milliseconds and a numeric
 * offset, so a value read back is the same instant to the millisecond.
 */
object DateFormats {
    fun pattern(): String = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"

    fun formatter(): DateTimeFormatter = DateTimeFormat.forPattern(pattern())
}
