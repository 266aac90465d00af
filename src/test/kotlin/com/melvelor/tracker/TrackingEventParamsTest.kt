/*
 * Checks the parameter maps that trackingParams builds for tracking events. A zapping action gives
 * its action id, and a screenshot gives its app section plus the section's id as a string. An
 * event with nothing to add gives an empty map.
 */
package com.melvelor.tracker

import com.melvelor.screenshot.AppSection
import com.melvelor.tracker.EventTracker.TrackingEvent
import org.junit.Assert.assertEquals
import org.junit.Test

class TrackingEventParamsTest {
    @Test
    fun zappingActionsNameTheirActionAndScreenshotsTheirSection() {
        assertEquals(mapOf("actionId" to "UNDO"), TrackingEventParamsKt.trackingParams(TrackingEvent.ZappingUndo))
        // UserReportStarted carries a number, yet no parameter comes from it.
        assertEquals(emptyMap<String, String>(), TrackingEventParamsKt.trackingParams(TrackingEvent.UserReportStarted(7)))
        assertEquals(
            mapOf("section" to "profile", "identifier" to "7"),
            TrackingEventParamsKt.trackingParams(TrackingEvent.ScreenshotTaken(AppSection.Profile(7))),
        )
    }
}
