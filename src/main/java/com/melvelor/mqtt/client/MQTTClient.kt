/*
 * Each call to events runs one session: it connects, emits Connected, and then runs two child
 * coroutines. One forwards subscribed publishes, the other keeps the subscriptions in step with
 * the topic manager. The session lasts until the disconnect callback's cause is thrown; a failure
 * in either child also ends the flow, and leaving the flow for any reason disconnects.
 */
package com.melvelor.mqtt.client

import com.hivemq.client.mqtt.MqttGlobalPublishFilter
import com.hivemq.client.mqtt.datatypes.MqttQos
import com.hivemq.client.mqtt.mqtt3.Mqtt3RxClient
import com.melvelor.mqtt.client.topic.MQTTTopicManager
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.asFlow
import kotlinx.coroutines.rx2.await

/**
 * One connection to the broker: [events] connects, subscribes to the topic manager's topics (and
 * follows their changes) and hands on what arrives on them. A dropped connection ends the events
 * with its cause; ending the collection disconnects.
 */
class MQTTClient(
    params: MQTTConnectionParams,
    rxClientFactory: MqttRxClientFactory,
    private val topicManager: MQTTTopicManager,
) {
    enum class ConnectionState {
        CONNECTING,
        CONNECTED,
        DISCONNECTED;

        fun isDisconnected() = this == DISCONNECTED
    }

    sealed class MqttClientEvent {
        object Connecting : MqttClientEvent()

        object Connected : MqttClientEvent()

        data class Message(val topic: String, val payload: String) : MqttClientEvent()
    }

    fun interface Factory {
        fun create(params: MQTTConnectionParams): MQTTClient
    }

    /**
     * Completed by the disconnect callback; only the first cause is kept.
     */
    private val dropped = CompletableDeferred<Throwable>()

    private val client: Mqtt3RxClient = rxClientFactory.createClient(params, onConnected = {}, onDisconnected = { dropped.complete(it) })

    fun events(): Flow<MqttClientEvent> = channelFlow {
        try {
            client.connect().await()
            send(MqttClientEvent.Connected)
            launch {
                client.publishes(MqttGlobalPublishFilter.SUBSCRIBED).asFlow()
                    .collect { send(MqttClientEvent.Message(it.topic.toString(), it.payloadAsBytes.decodeToString())) }
            }
            launch { followTopics() }
            // Suspends until the connection drops, then rethrows its cause so the collector sees
            // it. Cancelling the collection cancels this wait instead.
            throw dropped.await()
        } finally {
            // Fire-and-forget: errors from the disconnect are swallowed, and the flow does not
            // wait for it to finish.
            if (client.state.isConnected) client.disconnect().onErrorComplete().subscribe()
        }
    }

    /** Topic names are read when subscribing, so a topic of the signed-in user names that user. */
    private suspend fun followTopics() {
        val subscribed = mutableSetOf<String>()
        // The state flow may skip sets, so each set is diffed against the last one applied. For
        // example, going from {a, b} to {b, c} unsubscribes a and subscribes c. A failed call ends
        // the flow.
        topicManager.activeTopics.collect { topics ->
            val names = topics.map { it.name }.toSet()
            (subscribed - names).forEach { client.unsubscribeWith().topicFilter(it).applyUnsubscribe().await() }
            (names - subscribed).forEach { client.subscribeWith().topicFilter(it).qos(MqttQos.AT_LEAST_ONCE).applySubscribe().await() }
            subscribed.retainAll(names)
            subscribed += names
        }
    }
}
