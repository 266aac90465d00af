/*
 * Holds the app-state inputs, such as foreground status and login, that decide whether the MQTT
 * client should be connected.
 */
package com.melvelor.mqtt.client

internal data class MqttLifecycleState(
    val isInForeground: Boolean,
    val isLoggedIn: Boolean,
    val mqttConnectionState: MQTTClient.ConnectionState,
    val backgroundListeners: Set<Any>,
) {
    /**
     * In the foreground, being logged in is enough. In the background, at least one listener is
     * also required. Logged out always gives false.
     */
    fun shouldConnect(): Boolean {
        return when {
            isInForeground -> isLoggedIn
            isLoggedIn -> backgroundListeners.isNotEmpty()
            else -> false
        }
    }
}
