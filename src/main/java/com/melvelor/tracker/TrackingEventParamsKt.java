/*
 * Maps a tracking event to its extra parameter map. The zapping boost, filters and undo actions
 * each get a single actionId entry, and a screenshot event takes its parameters from its app
 * section. The other listed events carry none.
 */
package com.melvelor.tracker;

import com.melvelor.screenshot.ScreenshotSectionKt;

import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public abstract class TrackingEventParamsKt {
    public static final Map trackingParams(EventTracker.TrackingEvent event) {
        return buildTrackingParams(event);
    }

    private static final Map buildTrackingParams(EventTracker.TrackingEvent event) {
        if (event instanceof EventTracker.TrackingEvent.ZappingBoost) {
            return MapsKt.mapOf(TuplesKt.to("actionId", "BOOST"));
        } else if (event instanceof EventTracker.TrackingEvent.ZappingFilters) {
            return MapsKt.mapOf(TuplesKt.to("actionId", "FILTERS"));
        } else if (event instanceof EventTracker.TrackingEvent.ZappingUndo) {
            return MapsKt.mapOf(TuplesKt.to("actionId", "UNDO"));
        } else if (event instanceof EventTracker.TrackingEvent.UserReportStarted) {
            return MapsKt.emptyMap();
        } else if (event instanceof EventTracker.TrackingEvent.ZappingUserCardScrollAnimationEnded) {
            return MapsKt.emptyMap();
        } else if (event instanceof EventTracker.TrackingEvent.SignUpStepDisplayed) {
            return MapsKt.emptyMap();
        } else if (event instanceof EventTracker.TrackingEvent.ScreenshotTaken) {
            // Only screenshot events read data from the event itself, passing its app section to
            // ScreenshotSectionKt.sectionParams.
            return ScreenshotSectionKt.sectionParams(((EventTracker.TrackingEvent.ScreenshotTaken) event).getAppSection());
        } else if (event instanceof EventTracker.TrackingEvent.DialogOptionClicked) {
            return MapsKt.emptyMap();
        } else if (event instanceof EventTracker.TrackingEvent.UserListItemClicked) {
            return MapsKt.emptyMap();
        } else {
            // Any event subtype without a branch here throws NoWhenBranchMatchedException, so a
            // new subtype needs its own case.
            throw new NoWhenBranchMatchedException();
        }
    }
}
