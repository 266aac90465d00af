/*
 * Turns per-activity callbacks into app-level foreground and background events for SessionManager.
 * A count of started activities decides when the app as a whole starts or stops. Resume and pause
 * pass through for every activity and keep resumedActivity current. The instance must be
 * registered with the application to receive any of this.
 */
package com.melvelor

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.melvelor.login.Login
import com.melvelor.sessionstate.SessionManager
import com.melvelor.signup.SignUpFlowActivity

/**
 * Follows the app between foreground and background and hands those moments to the session
 * listeners: start when the first activity starts, resume and pause with each activity, stop when
 * the last one stops.
 */
class AppLifecycleManager(
    private val application: Application,
    private val sessionManager: SessionManager,
) : Application.ActivityLifecycleCallbacks {

    enum class AppLifecycleState {
        STOPPED,
        STARTED,
        RESUMED,
        PAUSED,
    }

    var state = AppLifecycleState.STOPPED
        private set

    /**
     * Example: A starts (0 to 1, start reported); A opens B and B starts (2); A stops (1). No stop
     * is reported while one activity is still started.
     */
    private var startedActivities = 0

    /** The activity in front, between its resume and its pause; links open on it. */
    var resumedActivity: Activity? = null
        private set

    val isLoginVisible: Boolean get() = resumedActivity is Login

    val isSignUpFlowVisible: Boolean get() = resumedActivity is SignUpFlowActivity

    override fun onActivityStarted(activity: Activity) {
        // Post-increment: the test sees the old count, so only the step from 0 to 1 reports start.
        if (startedActivities++ == 0) {
            state = AppLifecycleState.STARTED
            sessionManager.applicationStart(application, activity)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        state = AppLifecycleState.RESUMED
        resumedActivity = activity
        sessionManager.applicationResume(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        state = AppLifecycleState.PAUSED
        // Cleared only if the pausing activity is still the recorded one, so a late pause of an
        // older activity never wipes a newer one.
        if (resumedActivity === activity) resumedActivity = null
        sessionManager.applicationPause(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        // Pre-decrement: the test sees the new count, so only reaching 0 reports stop.
        if (--startedActivities == 0) {
            state = AppLifecycleState.STOPPED
            sessionManager.applicationStop(activity)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit
}
