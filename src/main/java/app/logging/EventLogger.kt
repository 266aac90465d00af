/*
 * Keeps the latest 100 logged events in memory, each stamped with the clock's time at the moment
 * it was logged; once the queue is full, each new entry drops the oldest.
 */
package app.logging

import com.melvelor.clock.MelvelorClock
import com.melvelor.toLogTimestamp
import com.melvelor.logging.events.EventsLogEntry
import com.melvelor.logging.events.LogEvent

import javax.inject.Inject

import org.apache.commons.collections4.QueueUtils
import org.apache.commons.collections4.queue.CircularFifoQueue

class EventLogger @Inject constructor(private val clock: MelvelorClock) : EventLog {

    /**
     * Wrapped as a synchronized queue so that log calls from several threads can add entries.
     */
    private val entries = QueueUtils.synchronizedQueue(CircularFifoQueue<EventsLogEntry>(MAX_ENTRIES))

    override fun log(event: LogEvent) {
        entries.add(
            EventsLogEntry(
                event.tag,
                clock.now().toLogTimestamp(),
                event.eventToString(),
                event.data
            )
        )
    }

    /**
     * Returns a copy in oldest-to-newest order, so later logging doesn't change a list that was
     * already handed out.
     */
    val entryList: List<EventsLogEntry> get() = entries.toList()
    companion object {
        private const val MAX_ENTRIES = 100
    }
}
