package com.melvelor.mqtt.client

import com.hivemq.client.mqtt.exceptions.ConnectionClosedException
import com.hivemq.client.mqtt.exceptions.ConnectionFailedException
import com.hivemq.client.mqtt.mqtt3.exceptions.Mqtt3DisconnectException
import com.hivemq.client.mqtt.mqtt3.exceptions.Mqtt3SubAckException
import com.melvelor.network.NetworkException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import timber.log.Timber

internal fun Flow<MqttLifecycleState>.withReconnectionDelay(): Flow<MqttLifecycleState> {
    return delayReconnectionIfNeeded()
}

internal fun isRetryable(e: Throwable): Boolean {
    return !isRetryableError(e)
}

/**
 * Holds back a disconnect by 1000 ms only on a transition away from a non-disconnected state. For
 * example, CONNECTED then DISCONNECTED waits 1 s before emitting, while a first or repeated
 * disconnect passes at once.
 */
private fun Flow<MqttLifecycleState>.delayReconnectionIfNeeded(): Flow<MqttLifecycleState> {
    return flow {
        var previousState = MQTTClient.ConnectionState.DISCONNECTED
        collect { state ->
            if (previousState != MQTTClient.ConnectionState.DISCONNECTED && state.mqttConnectionState.isDisconnected()) {
                Timber.a("Delaying reconnection...")
                val reconnectionDelayMs = 1000L
                delay(reconnectionDelayMs)
            }
            previousState = state.mqttConnectionState
            emit(state)
        }
    }
}

/**
 * Known connection exception types, or a message containing "connection timed out". A null message
 * never matches.
 */
private fun isRetryableError(e: Throwable): Boolean {
    return when (e) {
        is NetworkException,
        is ConnectionFailedException,
        is ConnectionClosedException,
        is Mqtt3DisconnectException,
        is Mqtt3SubAckException -> true
        else -> (e.message ?: "").contains("connection timed out")
    }
}
