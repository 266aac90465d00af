/*
 * Logs each analytics event to Firebase Analytics. The name is normalized the same way as for
 * AppsFlyer, and the string-valued parameters are copied into a bundle as doubles or strings.
 */
package com.melvelor.analytics

import analyticsparams.ScreenParamsBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.melvelor.analytics.events.AnalyticsEvent
import com.melvelor.isNumeric
import javax.inject.Inject

class FirebaseAnalyticsTracker @Inject constructor(
    private val firebaseAnalytics: FirebaseAnalytics
) : AnalyticsTracker {

    override fun trackEvent(analyticsEvent: AnalyticsEvent) {
        // Spaces become underscores before trimming, so "Sign Up" is logged as "Sign_Up". trim
        // then removes only other whitespace at the ends.
        val name = analyticsEvent.name.replace(' ', '_').trim()
        val params = analyticsEvent.parameters.orEmpty()

        // Numeric values are sent as doubles, everything else as strings
        val bundle = ScreenParamsBuilder().apply {
            params.forEach { (k, v) ->
                if (isNumeric(v)) {
                    putDouble(k, v.toDouble())
                } else {
                    putString(k, v)
                }
            }
        }.build()

        firebaseAnalytics.logEvent(name, bundle)
    }
}
