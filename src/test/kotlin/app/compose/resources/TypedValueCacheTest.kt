/*
 * Checks that the cache loads a resource's value once per id and returns that same object on later
 * calls. After clear, a fresh object is loaded.
 */
package app.compose.resources

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TypedValueCacheTest {

    @Test
    fun valuesAreLoadedOncePerIdUntilCleared() {
        val resources = RuntimeEnvironment.getApplication().resources
        val cache = TypedValueCache()
        val first = cache.loadValue(resources, android.R.color.white)

        // White as a packed ARGB int, with every channel at full.
        assertEquals(0xFFFFFFFF.toInt(), first.data)
        assertSame(first, cache.loadValue(resources, android.R.color.white))
        cache.clear()
        assertNotSame(first, cache.loadValue(resources, android.R.color.white))
    }
}
