package serialization.dates

import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

/**
 * The millisecond form of DateSerializer's ISO pattern, so DateMs values keep their milliseconds
 * through a round trip; the offset is written, and read back, with the text.
 */
object DateFormats {
    private const val PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"

    fun pattern(): String = PATTERN

    fun formatter(): DateTimeFormatter = DateTimeFormat.forPattern(PATTERN)
}
