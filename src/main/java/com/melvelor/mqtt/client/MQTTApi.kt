/*
 * Turns the server's connection parameters into a stream of MQTT client events. It fetches the
 * parameters from the "me/pushinator" endpoint, rejects any whose type is not "mqtt", then builds
 * a client through the injected factory and forwards that client's events. Nothing runs until the
 * returned Flow is collected, and each collection fetches fresh parameters and creates a new
 * client.
 */
package com.melvelor.mqtt.client

import com.melvelor.network.RxNetworkHelper
import io.reactivex.Single
import io.reactivex.SingleSource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx2.await

class MQTTApi @Inject constructor(
    private val rxNetworkHelper: RxNetworkHelper,
    private val mqttClientFactory: MQTTClient.Factory
) {
    /**
     * The Single fails if either the request fails or validateParams rejects the type.
     */
    private fun buildConnection(): Single<MQTTConnectionParams> =
        rxNetworkHelper.get("me/pushinator", MQTTConnectionParams::class.java, false)
            .flatMap { connectionParams -> validateParams(connectionParams) }

    private fun validateParams(mqttConnectionParams: MQTTConnectionParams): SingleSource<MQTTConnectionParams> =
        if (mqttConnectionParams.type == "mqtt") Single.just(mqttConnectionParams)
        else Single.error(IllegalStateException("Invalid MQTT connection params type: ${mqttConnectionParams.type}"))

    fun getMqttMessages(): Flow<MQTTClient.MqttClientEvent> = flow {
        // Emitted before the network request, so collectors can show a connecting state while the
        // parameters are being fetched.
        emit(MQTTClient.MqttClientEvent.Connecting)
        // Suspends on the Rx Single; its error is thrown into the collector, for example the
        // IllegalStateException for a wrong type.
        val connectionParams = buildConnection().await()
        val client = mqttClientFactory.create(connectionParams)
        // The flow completes only when the client's event stream completes.
        emitAll(client.events())
    }

    companion object

}
