/*
 * Posts user-action events to tracking links. Each track call loads V2 through v2Loader, takes the
 * event's link from its links.track, and sends the event's parameters there. Only screenshot and
 * report-started events map to a link, so all other events are never sent.
 */
package com.melvelor.tracker

import com.melvelor.network.HttpMethod
import com.melvelor.network.NetworkApi
import com.melvelor.screenshot.AppSection
import com.melvelor.v2.V2
import com.melvelor.v2.V2Loader
import timber.log.Timber

/** Reports what the user does to the backend's tracking links (`links.track` of V2). */
class EventTracker(
    private val v2Loader: V2Loader,
    private val networkApi: NetworkApi,
) {
    sealed class TrackingEvent {
        data class ScreenshotTaken(val appSection: AppSection) : TrackingEvent()
        data object ZappingBoost : TrackingEvent()
        data object ZappingFilters : TrackingEvent()
        data object ZappingUndo : TrackingEvent()
        data class UserReportStarted(val userId: Long) : TrackingEvent()
        data object ZappingUserCardScrollAnimationEnded : TrackingEvent()
        data object SignUpStepDisplayed : TrackingEvent()
        data object DialogOptionClicked : TrackingEvent()
        data object UserListItemClicked : TrackingEvent()
    }

    /** Sends [event] to its tracking link; events the backend names no link for stay on the device. */
    fun track(event: TrackingEvent) {
        // Errors from loading V2 are logged with Timber.w rather than thrown to the caller.
        v2Loader.load().subscribe({ v2 ->
            val link = event.link(v2) ?: return@subscribe
            // Statuses outside 200..299, such as 404 or 500, are only logged; the request is not
            // retried.
            networkApi.request(HttpMethod.POST, link, event.params(), true) { url, _, status ->
                if (status !in 200..299) Timber.w("Tracking at %s answered %d", url, status)
            }
        }, Timber::w)
    }

    /**
     * A null link ends track for that event; the report-start link is built from the reported
     * user's id.
     */
    private fun TrackingEvent.link(v2: V2): String? = when (this) {
        is TrackingEvent.ScreenshotTaken -> v2.links.track.screenshot
        is TrackingEvent.UserReportStarted -> v2.links.track.getProfileReportStart(userId)
        else -> null
    }

    @Suppress("UNCHECKED_CAST")
    private fun TrackingEvent.params() = TrackingEventParamsKt.trackingParams(this) as Map<String, String>
}
