/*
 * Verifies that one tracked event reaches both Firebase Analytics and AppsFlyer. Each SDK's
 * logEvent is shadowed to append the event name and parameters to one shared list. The expected
 * list shows the name turned from "sign up" into "sign_up", and the numeric-looking value arriving
 * at Firebase as a Double while AppsFlyer keeps the string.
 */
package com.melvelor.analytics

import analytics.GenericAnalyticsEvent
import android.content.Context
import android.os.Bundle
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.appsflyer.internal.AFb1vSDK
import com.google.firebase.analytics.FirebaseAnalytics
import com.melvelor.App
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@RunWith(RobolectricTestRunner::class)
@Config(
    shadows = [AnalyticsTest.FirebaseLog::class, AnalyticsTest.AppsFlyerLog::class],
    instrumentedPackages = ["com.google.firebase.analytics", "com.appsflyer.internal"],
)
class AnalyticsTest {
    /** What reaches each SDK: neither collects anything here (no Play services, no dev key). */
    @Implements(FirebaseAnalytics::class)
    class FirebaseLog {
        @Implementation
        fun logEvent(name: String, params: Bundle?) {
            // Reading each key copies the Bundle into a map so values can be compared with their
            // types; a null Bundle throws here.
            events += name to params!!.keySet().associateWith { params.get(it) }
        }
    }

    @Implements(AFb1vSDK::class)
    class AppsFlyerLog {
        @Implementation
        fun logEvent(context: Context, name: String, params: Map<String, Any?>?, listener: AppsFlyerRequestListener?) {
            // A null parameter map is recorded as empty.
            events += name to params.orEmpty()
        }
    }

    @Test
    fun anEventReachesFirebaseAndAppsFlyerWithItsParameters() {
        // The list is static and survives between tests, so it is cleared first.
        events.clear()
        App.component.analyticsTracker.trackEvent(GenericAnalyticsEvent("sign up", mapOf("step" to "email", "count" to "3")))

        // The order is checked too: Firebase's entry is expected first, then AppsFlyer's.
        assertEquals(
            listOf(
                "sign_up" to mapOf("step" to "email", "count" to 3.0),
                "sign_up" to mapOf("step" to "email", "count" to "3"),
            ),
            events,
        )
    }

    private companion object {
        /**
         * Static because Robolectric creates the shadow instances, which the test cannot otherwise
         * reach.
         */
        val events = mutableListOf<Pair<String, Map<String, Any?>>>()
    }
}
