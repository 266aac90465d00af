/*
 * Checks that an unconstrained measure makes the indicator exactly wide enough for all its bars
 * and gaps and one bar high. Zero items are rejected.
 */
package app.indicator

import android.view.View.MeasureSpec
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DotsIndicatorTest {

    private val indicator = DotsIndicator(RuntimeEnvironment.getApplication(), 4.0, false)

    @Test
    fun wrapContentFitsAllBars() {
        indicator.setItemCount(10)
        val unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        // UNSPECIFIED on both axes leaves the view free to choose its own size.
        indicator.measure(unspecified, unspecified)
        // 10 bars of 2 * 6 px with 9 gaps of 4 px, one bar thick.
        assertEquals(10 * 12 + 9 * 4, indicator.measuredWidth)
        assertEquals(2, indicator.measuredHeight)
    }

    @Test(expected = IllegalArgumentException::class)
    fun needsAtLeastOneItem() {
        indicator.setItemCount(0)
    }
}
