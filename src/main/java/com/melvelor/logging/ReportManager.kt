/*
 * Gathers an app report from the snapshot registry, the event logger and the clock at the moment
 * it is called.
 */
package com.melvelor.logging

import app.logging.EventLogger
import com.melvelor.clock.MelvelorClock
import com.melvelor.logging.events.EventsLogEntry
import com.melvelor.logging.snapshot.SnapshotEntry
import com.melvelor.logging.snapshot.SnapshotRegistry
import com.melvelor.toTimestamp
import javax.inject.Inject
import kotlinx.serialization.Serializable

/** Puts together what an app report holds: why it was made, the snapshots and the latest events. */
class ReportManager @Inject constructor(
    private val snapshotRegistry: SnapshotRegistry,
    private val eventLogger: EventLogger,
    private val clock: MelvelorClock,
) {
    /**
     * The entry name is written into the report and also sent as the request's reason.
     */
    enum class ReportReason {
        USER_REQUESTED,
    }

    /**
     * Tags whose extras are null are dropped, and keys and values are converted with toString. For
     * example, extras {1 to true} become {"1" to "true"}.
     */
    fun createReport(reason: ReportReason) = AppReport(
        reason = reason.name,
        timestamp = clock.now().toTimestamp(),
        snapshots = snapshotRegistry.snapshots,
        extras = snapshotRegistry.snapshotsByKey()
            .mapNotNull { (tag, extras) -> extras?.let { tag to it.entries.associate { (k, v) -> k.toString() to v.toString() } } }
            .toMap(),
        events = eventLogger.entryList,
    )
}

@Serializable
data class AppReport(
    val reason: String,
    val timestamp: String,
    val snapshots: List<SnapshotEntry>,
    val extras: Map<String, Map<String, String>>,
    val events: List<EventsLogEntry>,
)
