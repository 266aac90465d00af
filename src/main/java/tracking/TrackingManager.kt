/*
 * Wraps an EventTracker, passing each event to it unchanged.
 */
package tracking

import com.melvelor.tracker.EventTracker

/** Sends the app's tracking events to the backend. */
class TrackingManager(private val eventTracker: EventTracker) {
    fun track(event: EventTracker.TrackingEvent) = eventTracker.track(event)
}
