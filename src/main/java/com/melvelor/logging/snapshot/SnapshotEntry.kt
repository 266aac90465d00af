package com.melvelor.logging.snapshot

/** One part of the app's state at [timestamp], as an app report lists it. */
data class SnapshotEntry(
    val tag: String,
    val timestamp: String,
    val state: String,
    val detail: String?,
)
