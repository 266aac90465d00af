/*
 * Tracks whether the app is in the foreground or background from session lifecycle callbacks,
 * keeping a snapshot entry of that state and logging a matching event on each change. Each of the
 * four lifecycle callbacks sets state and a description naming the activity class, then rebuilds
 * the entry through refreshEntry before logging. The entry therefore already shows the new state
 * when the event is written. Auth and account callbacks are no-ops.
 */
package com.melvelor.logging.snapshot.provider

import android.app.Activity
import android.app.Application
import app.logging.EventLog
import com.melvelor.clock.MelvelorClock
import com.melvelor.data.User
import com.melvelor.logging.events.EventsApp
import com.melvelor.logging.snapshot.SnapshotTag
import com.melvelor.sessionstate.SessionListener
import com.melvelor.v2.V2

class AppSnapshotProvider(
    melvelorClock: MelvelorClock,
    private val reportEventLogger: EventLog,
) : SnapshotProvider(melvelorClock), SessionListener {

    override var state: String = "background"
        private set

    private var stateDescription: String? = null

    override val tag: SnapshotTag
        get() = SnapshotTag.APP

    override val detail: String?
        get() = stateDescription

    /**
     * Runs after state and stateDescription are initialized, because initializers run in
     * declaration order; it builds the first entry ("background", no detail) so currentEntry is
     * set before any callback.
     */
    init {
        refreshEntry()
    }

    override fun onApplicationPause(user: User?, activity: Activity) {
        state = "background"
        stateDescription = "paused (${activity.javaClass.simpleName})"
        refreshEntry()
        // stateDescription is only ever assigned non-null strings, so the !! always finds a value
        // here.
        reportEventLogger.log(EventsApp.Backgrounded(stateDescription!!))
    }

    override fun onApplicationResume(user: User?, activity: Activity) {
        state = "foreground"
        stateDescription = "resumed (${activity.javaClass.simpleName})"
        refreshEntry()
        reportEventLogger.log(EventsApp.Foregrounded(stateDescription!!))
    }

    override fun onApplicationStart(application: Application?, activity: Activity) {
        state = "foreground"
        stateDescription = "started (${activity.javaClass.simpleName})"
        refreshEntry()
        reportEventLogger.log(EventsApp.Foregrounded(stateDescription!!))
    }

    override fun onApplicationStop(user: User?, activity: Activity) {
        state = "background"
        stateDescription = "stopped (${activity.javaClass.simpleName})"
        refreshEntry()
        reportEventLogger.log(EventsApp.Backgrounded(stateDescription!!))
    }

    // Ignored
    override fun onAuthSuccess(v2: V2?, user: User?) = Unit
    override fun onAccountDeleted(user: User?) = Unit
    override fun onBeforeAuth(authName: String?, authParam: String?) = Unit
    override fun onLogin(me: User, activity: Activity?) = Unit
    override fun onLogout(user: User?) = Unit
}
