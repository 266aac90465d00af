/*
 * Collects items and throws them away once delayMillis passes with no new enqueue. Each enqueue
 * cancels the pending timer and starts it again.
 */
package util.batch

import com.melvelor.util.RunnableHandler

class DelayedBatch<T>(private val delayMillis: Long) {

    private val items = ArrayList<T>()
    private val handler: RunnableHandler = RunnableHandler.create()

    fun enqueue(t: T) {
        handler.cancelPending()
        items.add(t)

        handler.postDelayed({
            clear()
        }, delayMillis)
    }

    fun clear() {
        items.clear()
    }

    /**
     * Cancelling first stops the pending timed clear from running after the items have been handed
     * over.
     */
    fun drain(itemAction: (T) -> Unit) {
        handler.cancelPending()
        items.forEach(itemAction)
        clear()
    }
}
