/*
 * Checks that the set drops duplicates, keeps insertion order and reports whether remove found the
 * value. Setting past the end grows it, removeAt beyond the end returns false, and clear empties
 * it.
 */
package app.util.longs

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class LongArraySetTest {

    @Test
    fun keepsValuesUniqueAndInOrder() {
        val set = LongArraySet()
        listOf(5L, 7L, 5L, 9L).forEach { set.add(it) }
        assertEquals(3, set.count())
        assertTrue(set.remove(7L))
        assertFalse(set.remove(7L))
        assertEquals(listOf(5L, 9L), (0 until set.count()).map { set[it] })
    }

    @Test
    fun setBeyondSizeGrowsAndRemoveAtChecksBounds() {
        val set = LongArraySet()
        set[4] = 3L
        // Setting index 4 grows the count to 5.
        assertEquals(5, set.count())
        assertTrue(3L in set)
        assertFalse(set.removeAt(5))
        set.clear()
        assertTrue(set.isEmpty())
        assertFalse(3L in set)
    }
}
