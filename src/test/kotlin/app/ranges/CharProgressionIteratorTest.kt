/*
 * Checks that the iterator steps up or down by its step and stops at the last char it reaches. An
 * empty progression reports no next element and throws on nextChar.
 */
package app.ranges

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class CharProgressionIteratorTest {

    @Test
    fun stepsUpAndDownToTheLastChar() {
        // From a to e in steps of 2 gives a, c, e.
        val up = CharProgressionIterator('a', 'e', 2)
        assertEquals("ace", buildString { while (up.hasNext()) append(up.nextChar()) })
        val down = CharProgressionIterator('c', 'a', -1)
        assertEquals("cba", buildString { while (down.hasNext()) append(down.nextChar()) })
    }

    @Test(expected = NoSuchElementException::class)
    fun emptyProgressionThrowsOnNext() {
        val empty = CharProgressionIterator('b', 'a', 1)
        assertFalse(empty.hasNext())
        empty.nextChar()
    }
}
