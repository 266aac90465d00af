/*
 * Renders a row of two benefit items and checks the texts shown. The first item shows only More
 * views, because its blank last value adds no line. The second shows an empty text for its missing
 * first value, then Seen first.
 */
package app.vip

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.melvelor.Screens
import com.melvelor.compose.theme.MelvelorTheme
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BenefitsRowTest {

    @Test
    fun missingPartsFallBackAndBlankSubtitlesAddNoLine() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            MelvelorTheme {
                BenefitsRow(
                    listOf(
                        BenefitItem("More views", null, null, " "),
                        BenefitItem(null, null, null, "Seen first"),
                    ),
                )
            }
        }

        assertEquals(listOf("More views", "", "Seen first"), Screens.texts(activity))
    }
}
