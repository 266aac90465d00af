/*
 * Sends each analytics event to the Firebase tracker and then to the AppsFlyer tracker, always in
 * that order, so callers depend on one AnalyticsTracker.
 */
package com.melvelor.analytics

import com.melvelor.analytics.events.AnalyticsEvent
import javax.inject.Inject

class CompositeAnalyticsTracker @Inject constructor(
    firebaseAnalyticsTracker: FirebaseAnalyticsTracker,
    appsFlyerAnalyticsTracker: AppsFlyerAnalyticsTracker
) : AnalyticsTracker {
    /**
     * Filled once in init and never changed; trackEvent calls the trackers in turn, so an
     * exception from the Firebase tracker keeps the event from reaching AppsFlyer.
     */
    private val trackers: MutableList<AnalyticsTracker> = mutableListOf()

    init {
        trackers.add(firebaseAnalyticsTracker)
        trackers.add(appsFlyerAnalyticsTracker)
    }

    override fun trackEvent(analyticsEvent: AnalyticsEvent) {
        trackers.forEach {
            it.trackEvent(analyticsEvent)
        }
    }
}
