package com.melvelor.pushmessages

import com.melvelor.network.RxNetworkHelper
import com.melvelor.v2.V2Loader
import timber.log.Timber

/** Tells the backend (`links.push.track_event`) what became of each push message. */
class PushMessageTracker(
    private val v2Loader: V2Loader,
    private val networkHelper: RxNetworkHelper,
) {
    enum class Event { RECEIVED, ERROR }

    enum class Error { MISSING_PROPERTY, RECIPIENT_MISMATCH, NOT_DESERIALIZABLE }

    fun track(event: Event, isLoggedOut: Boolean, pushMessage: PushMessage? = null, error: Error? = null) {
        val params = buildMap {
            put("event", event.name.lowercase())
            put("loggedOut", isLoggedOut.toString())
            pushMessage?.let { put("type", it.eventType.name) }
            error?.let { put("error", it.name.lowercase()) }
        }
        v2Loader.load()
            .flatMapCompletable { networkHelper.request(it.links.push.trackEvent, params) }
            .subscribe({}, Timber::w)
    }
}
