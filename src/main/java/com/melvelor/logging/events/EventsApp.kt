/*
 * Both events log under the tag "app", each with a description.
 */
package com.melvelor.logging.events

/** The app coming to the foreground or going to the background. */
sealed class EventsApp : LogEvent {
    override val tag: String get() = "app"

    data class Foregrounded(val description: String) : EventsApp()

    data class Backgrounded(val description: String) : EventsApp()
}
