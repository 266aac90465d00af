/*
 * Logs startup events with the milliseconds elapsed since this object was first loaded, which is
 * when start is read.
 */
package com.melvelor.startup

import android.os.SystemClock
import timber.log.Timber

/** Logs how long after the process started each startup moment came. */
object AppStartupProfiler {
    enum class Event { PushMessageReceived }

    private val start = SystemClock.elapsedRealtime()

    fun logEvent(event: Event) = Timber.d("Startup: $event after ${SystemClock.elapsedRealtime() - start} ms")
}
