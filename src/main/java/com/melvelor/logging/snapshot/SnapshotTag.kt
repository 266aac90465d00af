/*
 * Names the areas that snapshots can describe.
 */
package com.melvelor.logging.snapshot

/** Which part of the app a snapshot describes. */
enum class SnapshotTag {
    APP,
    MQTT,
    VIDEO_VERIFICATION,
}
