/*
 * Builds an MQTT 3 Rx client from the connection parameters, using their id, host and port, TLS
 * when ssl is set, and callbacks for connect and disconnect. The client is only built here, not
 * connected. The listeners fire on every connect and disconnect for as long as the client exists.
 */
package com.melvelor.mqtt.client

import com.hivemq.client.mqtt.MqttClient
import com.hivemq.client.mqtt.mqtt3.Mqtt3ClientBuilder
import com.hivemq.client.mqtt.mqtt3.Mqtt3RxClient
import timber.log.Timber

class MqttRxClientFactory {

    fun createClient(
        params: MQTTConnectionParams,
        onConnected: () -> Unit,
        onDisconnected: (Throwable) -> Unit
    ): Mqtt3RxClient {
        val mqttClient = MqttClient.builder().useMqttVersion3()
            .identifier(params.clientId)
            .serverHost(params.host)
            .serverPort(params.port)
            .run {
                applySsl(params.ssl)
            }.addConnectedListener { context ->
                onConnected()
            }.addDisconnectedListener { context ->
                val cause = context.cause
                onDisconnected(cause)
            }.buildRx()
        Timber.d("Built new MQTT client $mqttClient")
        return mqttClient
    }
}

/**
 * With ssl false the builder is returned untouched, so the connection uses plain TCP.
 */
private fun Mqtt3ClientBuilder.applySsl(ssl: Boolean): Mqtt3ClientBuilder = if (ssl) sslWithDefaultConfig() else this
