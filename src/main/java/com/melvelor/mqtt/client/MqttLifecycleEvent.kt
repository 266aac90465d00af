/*
 * Failed carries the error and a flag telling whether a retry follows.
 */
package com.melvelor.mqtt.client

/** What [MQTTLifecycleManager] does with the connection. */
sealed class MqttLifecycleEvent {
    object Connect : MqttLifecycleEvent()

    object Disconnect : MqttLifecycleEvent()

    data class Failed(val error: Throwable, val retrying: Boolean) : MqttLifecycleEvent()
}
