package com.melvelor.logging.snapshot

import kotlinx.serialization.Serializable

/** One part of the app's state at [timestamp], as an app report lists it. */
@Serializable
data class SnapshotEntry(
    val tag: String,
    val timestamp: String,
    val state: String,
    val detail: String?,
)
