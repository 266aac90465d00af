/*
 * Small static helpers callable from Java: HTML to styled text, direction-safe joining, and age in
 * full years.
 */
package helper

import android.content.Context
import android.text.Spanned
import android.text.BidiFormatter
import androidx.core.text.HtmlCompat
import java.util.Date
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.Years

object AgeCalculator {
    /** Parses backend HTML (bold, links, line breaks) into styled text for a TextView. */
    @JvmStatic
    fun fromHtml(html: String): Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)

    /**
     * Joins [parts], each isolated for the locale's text direction, so that a name in another
     * script does not swap places with the number beside it.
     */
    @JvmStatic
    fun localizedJoin(context: Context, parts: Array<String>, separator: String): String {
        // The first of the configuration's locales picks the text direction.
        val bidi = BidiFormatter.getInstance(context.resources.configuration.locales[0])
        return parts.joinToString(separator) { bidi.unicodeWrap(it) }
    }

    /** Full years from the birth date to [now]'s day: the birthday itself counts. */
    @JvmStatic
    fun calculateAge(birthDate: Date, now: DateTime): Int =
        Years.yearsBetween(LocalDate(birthDate), now.toLocalDate()).years

    /** Full years from the birth date to today. */
    @JvmStatic
    fun getAge(birthDate: Date): Int = calculateAge(birthDate, DateTime.now())
}
