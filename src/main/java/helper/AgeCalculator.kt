package helper

import android.text.Spanned
import androidx.core.text.HtmlCompat
import java.util.Date
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.Years

object AgeCalculator {
    /** Parses backend HTML (bold, links, line breaks) into styled text for a TextView. */
    @JvmStatic
    fun fromHtml(html: String): Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)

    /** Full years from the birth date to [now]'s day: the birthday itself counts. */
    @JvmStatic
    fun calculateAge(birthDate: Date, now: DateTime): Int =
        Years.yearsBetween(LocalDate(birthDate), now.toLocalDate()).years
}
