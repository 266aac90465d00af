/*
 * Drives at most one MQTT connection job from four state flows: foreground, login, current
 * connection state and background listeners. These are combined into MqttLifecycleState and passed
 * through a reconnection delay into onState, which either cancels the running job or starts a new
 * one. The job feeds connection-state updates back into the connection flow and hands messages to
 * Pushinator. Its finally block always resets the state to DISCONNECTED, and that change re-enters
 * onState, which is how retries happen. gaveUp blocks those retries until onLogin or
 * onApplicationStart clears it.
 */
package com.melvelor.mqtt.client

import android.app.Activity
import android.app.Application
import app.logging.EventLog
import com.hivemq.client.mqtt.exceptions.ConnectionClosedException
import com.hivemq.client.mqtt.exceptions.ConnectionFailedException
import com.hivemq.client.mqtt.mqtt3.exceptions.Mqtt3DisconnectException
import com.hivemq.client.mqtt.mqtt3.exceptions.Mqtt3SubAckException
import com.melvelor.data.User
import com.melvelor.logging.snapshot.provider.toMqttEvent
import com.melvelor.mqtt.parser.Pushinator
import com.melvelor.network.NetworkException
import com.melvelor.sessionstate.SessionStateHandler
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Keeps the MQTT connection while it is wanted ([MqttLifecycleState.shouldConnect]): a user is
 * signed in and the app is in the foreground. A connection that drops with a retryable error is
 * made again once the state says so, a second after it was up; one that fails otherwise is not,
 * until the next login or start of the app. At logout the connection ends.
 */
class MQTTLifecycleManager(
    private val mqttApi: MQTTApi,
    private val pushinator: Pushinator,
    private val eventLog: EventLog,
    private val scope: CoroutineScope,
) : SessionStateHandler() {

    private val isInForeground = MutableStateFlow(false)
    private val isLoggedIn = MutableStateFlow(false)
    private val connection = MutableStateFlow(MQTTClient.ConnectionState.DISCONNECTED)
    /**
     * A set, so adding the same listener twice and removing it once leaves none.
     */
    private val backgroundListeners = MutableStateFlow(emptySet<Any>())
    /**
     * The running connection job; non-null from connect until that job ends or onState cancels it.
     */
    private var job: Job? = null
    /**
     * Set when a connection fails with a non-retryable error; onState will not call connect while
     * it is true.
     */
    private var gaveUp = false

    val connectionState: StateFlow<MQTTClient.ConnectionState> = connection.asStateFlow()

    init {
        scope.launch {
            // All four flows start with a value, so this emits at once; it emits again on each
            // distinct change of any of them.
            combine(isInForeground, isLoggedIn, connection, backgroundListeners) { foreground, loggedIn, state, listeners ->
                MqttLifecycleState(foreground, loggedIn, state, listeners)
            }.withReconnectionDelay().collect(::onState)
        }
    }

    /** Keeps the connection up in the background while [listener] (a running call) needs it. */
    fun addBackgroundListener(listener: Any) = backgroundListeners.update { it + listener }

    fun removeBackgroundListener(listener: Any) = backgroundListeners.update { it - listener }

    fun hasBackgroundListener(listener: Any) = listener in backgroundListeners.value

    override fun onLogin(me: User, activity: Activity?) {
        // Cleared before the flag changes, so the state emitted for the login is not blocked by an
        // earlier failure.
        gaveUp = false
        isLoggedIn.value = true
    }

    override fun onLogout(user: User?) {
        isLoggedIn.value = false
    }

    override fun onApplicationStart(application: Application, activity: Activity) {
        gaveUp = false
        isInForeground.value = true
    }

    override fun onApplicationStop(user: User?, activity: Activity) {
        isInForeground.value = false
    }

    private fun onState(state: MqttLifecycleState) {
        when {
            // job is set to null before cancelling, so a following state may start a fresh
            // connection and the old job's finally leaves the new job alone.
            !state.shouldConnect() -> job?.let {
                job = null
                sideEffect(MqttLifecycleSideEffect.LogMqttLifecycleEvent(MqttLifecycleEvent.Disconnect))
                it.cancel()
            }
            state.mqttConnectionState.isDisconnected() && job == null && !gaveUp -> connect()
        }
    }

    private fun connect() {
        sideEffect(MqttLifecycleSideEffect.LogMqttLifecycleEvent(MqttLifecycleEvent.Connect))
        job = scope.launch {
            // Remembers this run's Job so the finally block clears job only if it still points to
            // this run and not to a newer one.
            val self = coroutineContext[Job]
            try {
                mqttApi.getMqttMessages().collect { event ->
                    when (event) {
                        MQTTClient.MqttClientEvent.Connecting -> setState(MQTTClient.ConnectionState.CONNECTING)
                        MQTTClient.MqttClientEvent.Connected -> setState(MQTTClient.ConnectionState.CONNECTED)
                        is MQTTClient.MqttClientEvent.Message -> pushinator.onMessage(event.topic, event.payload)
                    }
                }
            } catch (e: CancellationException) {
                // Rethrown so that a cancel from onState is neither logged as a failure nor
                // allowed to set gaveUp.
                throw e
            } catch (e: Throwable) {
                // For example, a NetworkException keeps gaveUp false, so the DISCONNECTED set
                // below reconnects after the delay; the IllegalStateException for a wrong params
                // type sets it true.
                gaveUp = !isRetryable(e)
                sideEffect(MqttLifecycleSideEffect.LogMqttLifecycleEvent(MqttLifecycleEvent.Failed(e, retrying = !gaveUp)))
            } finally {
                if (job === self) job = null
                // Also runs when the event flow simply completes; gaveUp is then unchanged, so a
                // reconnect follows.
                setState(MQTTClient.ConnectionState.DISCONNECTED)
            }
        }
    }

    private fun setState(state: MQTTClient.ConnectionState) {
        // Repeated states are skipped, so each change is logged to the event log once.
        if (connection.value == state) return
        connection.value = state
        eventLog.log(state.toMqttEvent())
    }

    private fun sideEffect(effect: MqttLifecycleSideEffect) = when (effect) {
        is MqttLifecycleSideEffect.LogMqttLifecycleEvent -> Timber.d("MQTT lifecycle: ${effect.event}")
    }
}

internal fun Flow<MqttLifecycleState>.withReconnectionDelay(): Flow<MqttLifecycleState> {
    return delayReconnectionIfNeeded()
}

internal fun isRetryable(e: Throwable): Boolean {
    return isRetryableError(e)
}

/**
 * Holds back a state in which the connection has just become DISCONNECTED after any other state.
 * For example, CONNECTED then DISCONNECTED reaches onState 1000 ms late, while DISCONNECTED
 * followed by DISCONNECTED passes at once.
 */
private fun Flow<MqttLifecycleState>.delayReconnectionIfNeeded(): Flow<MqttLifecycleState> {
    return flow {
        var previousState = MQTTClient.ConnectionState.DISCONNECTED
        collect { state ->
            if (previousState != MQTTClient.ConnectionState.DISCONNECTED && state.mqttConnectionState.isDisconnected()) {
                Timber.d("Delaying reconnection...")
                val reconnectionDelayMs = 1000L
                delay(reconnectionDelayMs)
            }
            previousState = state.mqttConnectionState
            emit(state)
        }
    }
}

/**
 * The listed network and MQTT errors are retryable; anything else is retryable only if its message
 * contains "connection timed out", matched case-sensitively, and a null message never matches.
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
