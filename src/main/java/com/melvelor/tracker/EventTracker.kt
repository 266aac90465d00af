package com.melvelor.tracker

import com.melvelor.network.HttpMethod
import com.melvelor.network.NetworkApi
import com.melvelor.screenshot.AppSection
import com.melvelor.screenshot.sectionParams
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
    }

    fun track(event: TrackingEvent) {
        v2Loader.load().subscribe({ v2 ->
            networkApi.request(HttpMethod.POST, event.link(v2), event.params(), true) { url, _, status ->
                if (status !in 200..299) Timber.w("Tracking at %s answered %d", url, status)
            }
        }, Timber::w)
    }

    private fun TrackingEvent.link(v2: V2): String = when (this) {
        is TrackingEvent.ScreenshotTaken -> v2.links.track.screenshot
    }

    private fun TrackingEvent.params(): Map<String, String> = when (this) {
        is TrackingEvent.ScreenshotTaken -> appSection.sectionParams()
    }
}
