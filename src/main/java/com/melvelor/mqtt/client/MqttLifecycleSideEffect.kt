/*
 * The side effects of the MQTT lifecycle; the one kind logs a lifecycle event.
 */
package com.melvelor.mqtt.client

sealed class MqttLifecycleSideEffect {
    data class LogMqttLifecycleEvent(val event: MqttLifecycleEvent) : MqttLifecycleSideEffect()
}
