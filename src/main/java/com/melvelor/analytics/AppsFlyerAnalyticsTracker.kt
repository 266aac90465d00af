/*
 * Forwards each analytics event to the AppsFlyer integration, with spaces in the name turned into
 * underscores and null parameters sent as an empty map.
 */
package com.melvelor.analytics

import com.melvelor.ads.appsflyer.integration.AppsFlyerIntegration
import com.melvelor.analytics.events.AnalyticsEvent
import javax.inject.Inject

class AppsFlyerAnalyticsTracker @Inject constructor(
    private val appsFlyerIntegration: AppsFlyerIntegration
) : AnalyticsTracker {

    override fun trackEvent(analyticsEvent: AnalyticsEvent) {
        val name = analyticsEvent.name.replace(' ', '_').trim()
        val params = analyticsEvent.parameters.orEmpty()

        appsFlyerIntegration.trackEvent(name, params)
    }
}
