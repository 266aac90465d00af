/*
 * Holds the latest video verification state and error message for a diagnostic snapshot entry, and
 * sends events, state changes and side effects to the event log. updateState is the one path that
 * both stores a new state and calls the base class's refreshEntry.
 */
package com.melvelor.videoverification.logic

import com.melvelor.clock.MelvelorClock
import com.melvelor.logging.events.EventsVideoVerification
import com.melvelor.logging.snapshot.SnapshotTag
import com.melvelor.logging.snapshot.provider.SnapshotProvider
import com.melvelor.videoverification.ui.VideoVerificationEvent
import com.melvelor.videoverification.ui.VideoVerificationSideEffect
import com.melvelor.videoverification.ui.VideoVerificationState
import javax.inject.Inject
import app.logging.EventLog

class VideoVerificationSnapshotProvider @Inject constructor(
    private val reportEventLogger: EventLog,
    melvelorClock: MelvelorClock,
) : SnapshotProvider(melvelorClock) {

    @Volatile
    private var currentState: VideoVerificationState? = null

    @Volatile
    private var lastError: String? = null

    init {
        refreshEntry()
    }

    override val tag: SnapshotTag
        get() = SnapshotTag.VIDEO_VERIFICATION

    override val detail: String
        get() = currentState.toString()

    override val extras: Map<String, String>?
        get() = lastError?.let { mapOf(Pair("last_error", it)) }

    // Simple class name of the current state, or "Idle" when there is none
    override val state: String
        get() = currentState?.let { it::class.java.simpleName } ?: "Idle"

    fun clearState() {
        currentState = null
    }

    /**
     * The event is logged on every call, but the state change only when the new state differs by
     * equals from the stored one. For example, passing the same state twice logs one change. The
     * check must run before currentState is overwritten.
     */
    fun updateState(event: VideoVerificationEvent, state: VideoVerificationState) {
        reportEventLogger.log(EventsVideoVerification.VideoVerificationEventHappened(event))
        if (state != currentState) {
            reportEventLogger.log(EventsVideoVerification.VideoVerificationStateChanged(state))
        }
        currentState = state
        refreshEntry()
    }

    fun setLastError(errorMessage: String) {
        lastError = errorMessage
    }

    fun logSideEffect(sideEffect: VideoVerificationSideEffect) {
        reportEventLogger.log(EventsVideoVerification.VideoVerificationSideEffectSent(sideEffect))
    }
}
