/*
 * Collects snapshot providers and reads their current state on each call, as a list of entries or
 * as extras keyed by tag.
 */
package com.melvelor.logging.snapshot

import com.melvelor.logging.snapshot.provider.SnapshotProvider
import java.util.Collections
import javax.inject.Inject

class SnapshotRegistry @Inject constructor() {
    private val providers = Collections.synchronizedSet<SnapshotProvider>(mutableSetOf())

    val snapshots get() = providers.map { it.currentEntry }

    /**
     * Tags with equal strings keep the last provider's extras.
     */
    fun snapshotsByKey() = providers.associate { it.tag.toString() to it.extras }

    fun register(provider: SnapshotProvider) {
        providers.add(provider)
    }
}
