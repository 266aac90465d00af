/*
 * Tests the MQTT realtime connection against a stub backend whose broker records each client's
 * subscribed topics. Signing in should subscribe exactly one client to the account's user topic,
 * and logging out or moving to the background should empty the subscriptions. Events published on
 * that topic must reach the home screen, the rating dialog and the URI router. A dropped
 * connection is redone after about a second through a fresh call for connection params, and
 * isRetryable decides which failures take that path.
 */
package com.melvelor.mqtt.client

import android.os.Looper
import com.hivemq.client.mqtt.exceptions.ConnectionClosedException
import com.melvelor.App
import com.melvelor.awaitMain
import com.melvelor.network.NetworkCallException
import com.melvelor.signInToHome
import com.melvelor.Screens
import com.melvelor.debug.DebugMQTTActivity
import org.robolectric.Robolectric
import android.widget.TextView
import com.melvelor.home.HomeActivity
import kotlinx.serialization.json.JsonPrimitive
import org.robolectric.shadows.ShadowDialog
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
    /**
     * Each account gets its own topic, keyed by its id, and the stub broker's subscriptions are
     * matched against it.
     */
    private val topic = "user/${ann.id}"

    @After
    fun stop() = backend.close()

    /**
     * Returns the clients whose topic collections contain the account's topic, so a size of one
     * means exactly one connected subscriber.
     */
    private fun subscribed() = backend.realtime.subscriptions.values.filter { topic in it }

    @Test
    fun afterSignInALikeReachesHomeOverMqttAndLogoutDisconnects() {
        val home = signInToHome("ann@example.com", "secret").get()
        awaitMain { subscribed().size == 1 }
        assertEquals(MQTTClient.ConnectionState.CONNECTED, App.component.mqttLifecycleManager.connectionState.value)

        backend.like(backend.addAccount("mia@example.com", "secret", "Mia"), ann)
        // The like is carried by MQTT, and unseen likes on home go from zero to one.
        awaitMain { home.unseenManager.unseen.value.likes == 1 }

        App.component.sessionManager.logout()
        awaitMain { backend.realtime.subscriptions.isEmpty() }
        // After logout the broker has no subscriptions and the connection state reads
        // DISCONNECTED.
        assertEquals(MQTTClient.ConnectionState.DISCONNECTED, App.component.mqttLifecycleManager.connectionState.value)
    }

    @Test
    fun inTheBackgroundTheConnectionEndsAndInFrontItComesBack() {
        val home = signInToHome("ann@example.com", "secret")
        awaitMain { subscribed().size == 1 }
        // Pausing and stopping home counts as going to the background, which must end every
        // subscription.
        home.pause().stop()
        awaitMain { backend.realtime.subscriptions.isEmpty() }
        home.start().resume()
        awaitMain {
            // Reconnection waits on a delay on the main looper, so every check moves the clock on
            // by 100 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            subscribed().size == 1
        }
    }

    @Test
    fun theSessionListenersHearTheirEvents() {
        val home = signInToHome("ann@example.com", "secret").get()
        awaitMain { subscribed().size == 1 }
        // Earlier intents are cleared, so the next one seen comes from the url event.
        shadowOf(home).clearNextStartedActivities()

        backend.publish(ann.id, "me")
        // The first GET /me is made at sign-in; a me event must cause the second.
        awaitMain { backend.calls.count { it == "GET /me" } == 2 }

        backend.publish(ann.id, "rating")
        awaitMain { ShadowDialog.getLatestDialog()?.isShowing == true }
        val title = ShadowDialog.getLatestDialog().findViewById<TextView>(com.melvelor.R.id.dialog_rating_title)
        assertEquals("Do you like the app, Ann?", title?.text.toString())

        // The url event passes its string to the router, which starts home for the likes link.
        backend.publish(ann.id, "url", JsonPrimitive("pinkapp://likes"))
        awaitMain { shadowOf(home).peekNextStartedActivity() != null }
        assertEquals(HomeActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
    }

    @Test
    fun theDebugScreenShowsTheConnectionAndHandsAnEventToTheApp() {
        signInToHome("ann@example.com", "secret")
        awaitMain { subscribed().size == 1 }
        val debug = Robolectric.buildActivity(DebugMQTTActivity::class.java).setup().get()
        assertTrue(Screens.texts(debug).containsAll(listOf("CONNECTED", topic)))

        // Text fields 1 and 2 of the debug screen take the event type and its payload, so Send
        // hands a url event to the app as if it came over MQTT.
        Screens.type(debug, 1, "url")
        Screens.type(debug, 2, "pinkapp://likes")
        Screens.click(debug, "Send")
        assertEquals(HomeActivity::class.java.name, shadowOf(debug).nextStartedActivity.component?.className)
    }

    @Test
    fun aDroppedConnectionIsMadeAgainASecondLater() {
        signInToHome("ann@example.com", "secret").get()
        awaitMain { subscribed().size == 1 }
        val first = backend.realtime.subscriptions.keys.single()

        backend.realtime.dropConnections()
        awaitMain { App.component.mqttLifecycleManager.connectionState.value.isDisconnected() }
        // After 900 ms only the initial params request has been made, so no reconnect starts
        // within the first second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
        assertEquals(1, backend.calls.count { it == "GET /me/pushinator" })
        awaitMain {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The new subscription must sit under a client key other than the dropped one, so this
            // is a fresh connection, not the old one.
            subscribed().singleOrNull()?.let { backend.realtime.subscriptions.keys.single() != first } == true
        }
        // The reconnect fetched new connection params, which makes two such calls in all.
        assertEquals(2, backend.calls.count { it == "GET /me/pushinator" })
    }

    @Test
    fun onlyConnectionAndNetworkErrorsAreRetried() {
        assertTrue(isRetryable(ConnectionClosedException("closed")))
        assertTrue(isRetryable(NetworkCallException("me/pushinator", 999, null, null)))
        // A plain RuntimeException counts as retryable only through its message; with no message
        // it is refused.
        assertTrue(isRetryable(RuntimeException("connect: connection timed out")))
        // An unsupported connection params type is not retried.
        assertFalse(isRetryable(IllegalStateException("Invalid MQTT connection params type: sse")))
        assertFalse(isRetryable(RuntimeException()))
    }
}
