/*
 * Base for snapshot providers: subclasses supply tag, state and an optional detail, and
 * refreshEntry stamps them with the clock's current time into currentEntry.
 */
package com.melvelor.logging.snapshot.provider

import com.melvelor.clock.MelvelorClock
import com.melvelor.logging.snapshot.SnapshotEntry
import com.melvelor.logging.snapshot.SnapshotTag
import com.melvelor.toTimestamp

abstract class SnapshotProvider(private val melvelorClock: MelvelorClock) {
    abstract val state: String
    abstract val tag: SnapshotTag

    open val detail: String? get() = null
    open val extras: Map<*, *>? get() = null

    /**
     * Reads the open properties at call time, so the entry is a frozen copy; later state changes
     * need another refreshEntry.
     */
    private fun createEntry(): SnapshotEntry =
        SnapshotEntry(
            tag = tag.toString(),
            timestamp = melvelorClock.now().toTimestamp(),
            state = state,
            detail = detail
        )

    /**
     * Reading this before the first refreshEntry throws UninitializedPropertyAccessException;
     * AppSnapshotProvider calls refreshEntry in its init block.
     */
    lateinit var currentEntry: SnapshotEntry
        private set

    fun refreshEntry() {
        currentEntry = createEntry()
    }
}
