/*
 * Checks this package's CompositeDisposable. remove disposes only items it holds, delete detaches
 * without disposing, items added after dispose are disposed at once, and dispose reaches every
 * item while gathering their failures.
 */
package app.disposables

import io.reactivex.disposables.Disposables
import io.reactivex.exceptions.CompositeException
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CompositeDisposableTest {

    @Test
    fun removeDisposesOnlyHeldItemsDeleteDetachesAndLateAddsAreDisposed() {
        val composite = CompositeDisposable()
        val held = Disposables.empty()
        val stranger = Disposables.empty()
        val detached = Disposables.empty()
        composite.add(held)
        composite.add(detached)
        // Removing an item that was never added returns false and leaves it undisposed.
        assertFalse(composite.remove(stranger))
        assertFalse(stranger.isDisposed)
        assertTrue(composite.remove(held))
        assertTrue(held.isDisposed)
        // delete reports success but leaves the item live.
        assertTrue(composite.delete(detached))
        assertFalse(detached.isDisposed)

        composite.dispose()
        val late = Disposables.empty()
        // After dispose, add refuses the item and disposes it immediately.
        assertFalse(composite.add(late))
        assertTrue(late.isDisposed)
    }

    @Test
    fun allItemsAreDisposedAndFailuresAreJoined() {
        val composite = CompositeDisposable()
        val last = Disposables.empty()
        // Two failing items come before the last one, so dispose must keep going past both
        // failures and then throw them together as a CompositeException.
        repeat(2) { composite.add(Disposables.fromAction { throw IllegalStateException("boom") }) }
        composite.add(last)
        val error = runCatching { composite.dispose() }.exceptionOrNull()
        assertTrue(error is CompositeException)
        assertTrue(last.isDisposed)
    }
}
