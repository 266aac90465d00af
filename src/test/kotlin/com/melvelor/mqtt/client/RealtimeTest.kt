package com.melvelor.mqtt.client

import android.os.Looper
import com.hivemq.client.mqtt.exceptions.ConnectionClosedException
import com.melvelor.App
import com.melvelor.awaitMain
import com.melvelor.network.NetworkCallException
import com.melvelor.signInToHome
import com.melvelor.startBackend
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RealtimeTest {
    private val backend = startBackend()
    private val ann = backend.addAccount("ann@example.com", "secret", "Ann")
    private val topic = "user/${ann.id}"

    @After
    fun stop() = backend.close()

    private fun subscribed() = backend.realtime.subscriptions.values.filter { topic in it }

    @Test
    fun afterSignInALikeReachesHomeOverMqttAndLogoutDisconnects() {
        val home = signInToHome("ann@example.com", "secret").get()
        awaitMain { subscribed().size == 1 }
        assertEquals(MQTTClient.ConnectionState.CONNECTED, App.component.mqttLifecycleManager.connectionState.value)

        backend.publish(ann.id, "contact")
        awaitMain { home.unseenManager.unseen.value.likes == 1 }

        App.component.sessionManager.logout()
        awaitMain { backend.realtime.subscriptions.isEmpty() }
        assertEquals(MQTTClient.ConnectionState.DISCONNECTED, App.component.mqttLifecycleManager.connectionState.value)
    }

    @Test
    fun aDroppedConnectionIsMadeAgainASecondLater() {
        signInToHome("ann@example.com", "secret").get()
        awaitMain { subscribed().size == 1 }
        val first = backend.realtime.subscriptions.keys.single()

        backend.realtime.dropConnections()
        awaitMain { App.component.mqttLifecycleManager.connectionState.value.isDisconnected() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
        assertEquals(1, backend.calls.count { it == "GET /me/pushinator" })
        awaitMain {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            subscribed().singleOrNull()?.let { backend.realtime.subscriptions.keys.single() != first } == true
        }
        assertEquals(2, backend.calls.count { it == "GET /me/pushinator" })
    }

    @Test
    fun onlyConnectionAndNetworkErrorsAreRetried() {
        assertTrue(isRetryable(ConnectionClosedException("closed")))
        assertTrue(isRetryable(NetworkCallException("me/pushinator", 999, null, null)))
        assertTrue(isRetryable(RuntimeException("connect: connection timed out")))
        assertFalse(isRetryable(IllegalStateException("Invalid MQTT connection params type: sse")))
        assertFalse(isRetryable(RuntimeException()))
    }
}
