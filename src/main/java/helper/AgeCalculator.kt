package helper

import android.text.Spanned
import androidx.core.text.HtmlCompat

object AgeCalculator {
    /** Parses backend HTML (bold, links, line breaks) into styled text for a TextView. */
    @JvmStatic
    fun fromHtml(html: String): Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
}
