package com.melvelor

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.melvelor.sessionstate.SessionManager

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

    private var startedActivities = 0

    override fun onActivityStarted(activity: Activity) {
        if (startedActivities++ == 0) {
            state = AppLifecycleState.STARTED
            sessionManager.applicationStart(application, activity)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        state = AppLifecycleState.RESUMED
        sessionManager.applicationResume(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        state = AppLifecycleState.PAUSED
        sessionManager.applicationPause(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        if (--startedActivities == 0) {
            state = AppLifecycleState.STOPPED
            sessionManager.applicationStop(activity)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit
}
