/*
 * Shared state for rendering an ad card: both fields are volatile, so a value written on one
 * thread is seen by readers on another, and renderEvents, being a PublishSubject, only reaches
 * observers subscribed before an event is sent.
 */
package com.melvelor.zapping.adcard

import android.view.View
import android.widget.FrameLayout
import com.melvelor.data.AdZone
import io.reactivex.subjects.PublishSubject

/**
 * Renders the ad of an ad card into the card, once [adImplementation] has loaded the card's zone
 * ([loadedZone]); it tells through [renderEvents] when a zone's ad is not loaded.
 */
class ZappingAdRenderer {
    @JvmField
    val renderEvents: PublishSubject<AdRenderEvent> = PublishSubject.create()

    @Volatile
    @JvmField
    var adImplementation: AdImplementation? = null

    @Volatile
    @JvmField
    var loadedZone: AdZone? = null

    /** An ad network's view for a loaded zone; null when it has none to give. */
    fun interface AdImplementation {
        fun render(container: FrameLayout, zone: AdZone): View?
    }
}

sealed class AdRenderEvent {
    data class AdUnloadedEvent(val zone: AdZone) : AdRenderEvent()
}
