/*
 * Checks that DelayedBatch hands out queued items in order and only once, and that it drops them
 * one delay after the latest enqueue, timed on the main looper.
 */
package util.batch

import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DelayedBatchTest {

    private val batch = DelayedBatch<Int>(1_000)
    private fun drained() = mutableListOf<Int>().also { out -> batch.drain { out += it } }

    @Test
    fun drainHandsOutItemsInOrderOnce() {
        batch.enqueue(1)
        batch.enqueue(2)
        assertEquals(listOf(1, 2), drained())
        assertEquals(emptyList<Int>(), drained())
    }

    @Test
    fun itemsAreDroppedOneDelayAfterTheLatestEnqueue() {
        batch.enqueue(1)
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS)
        batch.enqueue(2)
        // At 1600 ms the first item is older than the 1000 ms delay, yet both remain because the
        // last enqueue was only 800 ms earlier.
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS)
        assertEquals(listOf(1, 2), drained())

        batch.enqueue(3)
        ShadowLooper.idleMainLooper(1_000, TimeUnit.MILLISECONDS)
        assertEquals(emptyList<Int>(), drained())
    }
}
