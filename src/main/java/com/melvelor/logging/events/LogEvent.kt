/*
 * Defines what a loggable event provides, and the serializable entry a report stores for it.
 */
package com.melvelor.logging.events

import kotlinx.serialization.Serializable

/** Something worth a line in the app report's event log. */
interface LogEvent {
    val tag: String

    /**
     * Defaults to null, meaning the event has no extra data.
     */
    val data: Map<String, String>? get() = null

    /**
     * Defaults to the data class toString, so renaming a property changes the logged text.
     */
    fun eventToString(): String = toString()
}

/** A logged [LogEvent] with the time it was logged at. */
@Serializable
data class EventsLogEntry(
    val tag: String,
    val timestamp: String,
    val event: String,
    val data: Map<String, String>?,
)
