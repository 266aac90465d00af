/*
 * Sink that receives LogEvent records one at a time.
 */
package app.logging

import com.melvelor.logging.events.LogEvent

/** Keeps the latest events for the app report. */
interface EventLog {
    fun log(event: LogEvent)
}
