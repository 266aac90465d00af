/*
 * Maps each MQTT client connection state to its logging event one-to-one; the when has no else, so
 * a new state needs a branch here before it compiles.
 */
package com.melvelor.logging.snapshot.provider

import com.melvelor.logging.events.EventsMqtt
import com.melvelor.mqtt.client.MQTTClient.ConnectionState

internal fun ConnectionState.toMqttEvent(): EventsMqtt =
    when (this) {
        ConnectionState.CONNECTING -> EventsMqtt.Connecting
        ConnectionState.CONNECTED -> EventsMqtt.Connected
        ConnectionState.DISCONNECTED -> EventsMqtt.Disconnected
    }
