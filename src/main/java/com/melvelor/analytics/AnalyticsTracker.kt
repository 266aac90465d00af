/*
 * Hands an AnalyticsEvent to an analytics backend for recording.
 */
package com.melvelor.analytics

import com.melvelor.analytics.events.AnalyticsEvent

interface AnalyticsTracker {
    fun trackEvent(analyticsEvent: AnalyticsEvent)
}
