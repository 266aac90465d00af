/*
 * Logs each activity lifecycle callback through Timber and counts activities that are started but
 * not yet stopped, so isInForeground is true while any activity is visible. Callbacks arrive only
 * after an instance is registered with the Application.
 */
package com.melvelor

import android.app.Activity
import android.app.Application
import android.os.Bundle

import timber.log.Timber

class ActivityLifecycleLogger : Application.ActivityLifecycleCallbacks {

    private var startedActivityCount = 0

    val isInForeground: Boolean
        get() = startedActivityCount > 0

    override fun onActivityCreated(
        activity: Activity,
        bundle: Bundle?,
    ) {
        Timber.d("onActivityCreated: $activity")
    }

    override fun onActivityDestroyed(activity: Activity) {
        Timber.d("onActivityDestroyed: $activity")
    }

    override fun onActivityPaused(activity: Activity) {
        Timber.d("onActivityPaused: $activity")
    }

    override fun onActivityResumed(activity: Activity) {
        Timber.d("onActivityResumed: $activity")
    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle,
    ) {
        Timber.d("onActivitySaveInstanceState: $activity")
    }

    override fun onActivityStarted(activity: Activity) {
        // The increment runs before isInForeground is read in the template, so the first start
        // logs 1 and true.
        Timber.d("onActivityStarted: ${++startedActivityCount} after $activity is foreground $isInForeground")
    }

    override fun onActivityStopped(activity: Activity) {
        // The decrement runs first, so stopping the last activity logs 0 and false.
        Timber.d("onActivityStopped: ${--startedActivityCount} after $activity is foreground $isInForeground")
    }

}
