/*
 * Checks that ratio is numerator over denominator clamped to 0..1, e.g. 15/10 gives 1, and that a
 * zero denominator gives 0.
 */
package app.ratio

import org.junit.Assert.assertEquals
import org.junit.Test

class RatioCalculatorTest {

    @Test
    fun ratioIsClampedToZeroAndOne() {
        val calculator = RatioCalculator()
        assertEquals(0.25f, calculator.ratio(1, 4), 0f)
        assertEquals(1f, calculator.ratio(15, 10), 0f)
        assertEquals(0f, calculator.ratio(3, 0), 0f)
        assertEquals(0f, calculator.ratio(-1, 4), 0f)
    }
}
