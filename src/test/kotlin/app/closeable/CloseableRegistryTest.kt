/*
 * Checks that reusing a key closes the old value, and that close closes everything held in the
 * order added. Keyed values can still be read after close, and anything added after close is
 * closed at once. A failure while closing a replaced value comes back as a RuntimeException.
 */
package app.closeable

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class CloseableRegistryTest {

    private val closed = mutableListOf<String>()
    private fun closeable(name: String) = AutoCloseable { closed += name }

    @Test
    fun replacingAKeyClosesTheOldValueAndCloseClosesAll() {
        val registry = CloseableRegistry()
        registry.addKeyedCloseable("k", closeable("old"))
        val current = closeable("new")
        registry.addKeyedCloseable("k", current)
        registry.addCloseable(closeable("plain"))
        assertEquals(listOf("old"), closed)

        registry.close()
        assertEquals(listOf("old", "new", "plain"), closed)
        // Closing does not remove keyed entries.
        assertSame(current, registry.getCloseable("k"))

        registry.addCloseable(closeable("late"))
        assertEquals("late", closed.last())
    }

    @Test(expected = RuntimeException::class)
    fun failureToCloseIsRethrown() {
        val registry = CloseableRegistry()
        registry.addKeyedCloseable("k", AutoCloseable { throw java.io.IOException("boom") })
        registry.addKeyedCloseable("k", closeable("next"))
    }
}
