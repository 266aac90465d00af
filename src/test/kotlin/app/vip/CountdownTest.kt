/*
 * Checks that every placeholder is replaced by the time left as minutes and seconds. Hours are put
 * in front past an hour, and the text reads 00:00 once the end has passed. The boost factor is
 * inserted in bold with an x after it.
 */
package app.vip

import com.melvelor.boost.BoostFactorSubtitleFormatter
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Test

class CountdownTest {
    private val now = DateTime(2026, 1, 1, 12, 0)

    @Test
    fun thePlaceholderShowsTheTimeLeftUntilThePromotionEnds() {
        assertEquals("Ends in 05:07 or 05:07", "Ends in {t} or {t}".replaceCountdownPlaceholder("{t}", now, now.plusMinutes(5).plusSeconds(7)))
        // 26 h 5 min is shown as 26:05:00, so hours do not wrap at 24.
        assertEquals("26:05:00", "{t}".replaceCountdownPlaceholder("{t}", now, now.plusHours(26).plusMinutes(5)))
        assertEquals("00:00", "{t}".replaceCountdownPlaceholder("{t}", now, now.minusMinutes(1)))
    }

    @Test
    fun theBoostFactorStandsInBoldWhereTheSubtitleAsks() {
        val bold = SpanStyle(fontWeight = FontWeight.Bold)
        val text = BoostFactorSubtitleFormatter.format(BoostFactorSubtitleFormatter.split("Seen by {factor} more"), 2.5f, SpanStyle(), bold)
        assertEquals("Seen by 2.5x more", text.text)
        // Bold covers 2.5x, which runs from char 8 to char 12 of the text.
        assertEquals(listOf(8 to 12), text.spanStyles.filter { it.item == bold }.map { it.start to it.end })
        // A whole-number factor is shown without decimals.
        assertEquals("10x", BoostFactorSubtitleFormatter.formatFactor(10f))
    }
}
