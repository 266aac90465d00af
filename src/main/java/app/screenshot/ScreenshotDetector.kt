/*
 * Reports screenshots of an activity on Android 14 and newer as both a published event and a
 * tracking event. registerCallback removes any earlier callback before adding a new one, so the
 * field holds at most one. unregisterCallback takes that callback off the given activity.
 */
package app.screenshot

import android.app.Activity
import android.os.Build
import com.melvelor.classes.MelvelorActivity
import com.melvelor.events.Event
import com.melvelor.events.EventsManager
import com.melvelor.screenshot.AppSection
import com.melvelor.tracker.EventTracker
import javax.inject.Inject

class ScreenshotDetector @Inject constructor(
    private val eventTracker: EventTracker,
    private val eventsManager: EventsManager,
) {

    private val isScreenshotApiSupported get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE

    @Volatile
    private var screenCaptureCallback: Activity.ScreenCaptureCallback? = null

    /**
     * The section is read once per screenshot, at the time it is taken, so both events carry the
     * same value.
     */
    private fun reportScreenshot(getAppSection: () -> AppSection) {
        val currentSection = getAppSection()

        eventsManager.publish(Event.ScreenshotTaken(currentSection))
        eventTracker.track(EventTracker.TrackingEvent.ScreenshotTaken(currentSection))
    }

    fun registerCallback(activity: MelvelorActivity, getAppSection: () -> AppSection) {
        if (!isScreenshotApiSupported) return

        unregisterCallback(activity)

        val callback = Activity.ScreenCaptureCallback {
            reportScreenshot(getAppSection)
        }

        // The callback runs on the main thread through the activity's main executor.
        activity.registerScreenCaptureCallback(activity.mainExecutor, callback)
        screenCaptureCallback = callback
    }

    fun unregisterCallback(activity: MelvelorActivity) {
        if (!isScreenshotApiSupported) return

        screenCaptureCallback?.let { activity.unregisterScreenCaptureCallback(it) }
        screenCaptureCallback = null
    }
}
