/*
 * All of these share the tag "mqtt". The state changes are objects because they carry no data.
 */
package com.melvelor.logging.events

/** The MQTT connection's state changes and the events received over it. */
sealed class EventsMqtt : LogEvent {
    override val tag: String get() = "mqtt"

    object Connecting : EventsMqtt()

    object Connected : EventsMqtt()

    object Disconnected : EventsMqtt()

    data class Received(val topic: String, val event: String) : EventsMqtt()
}
