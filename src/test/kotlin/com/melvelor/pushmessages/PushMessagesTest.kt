/*
 * Feeds push messages straight into the messaging service and checks what reaches the user and the
 * stub backend. With the home screen stopped, a message becomes a system notification on its
 * channel. With it resumed, a message becomes a snackbar in the content view, and clicking the
 * snackbar clears the shared model and opens the link. Every outcome is reported to the backend as
 * a push event, and new tokens are registered only for services whose channels are on.
 */
package com.melvelor.pushmessages

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import com.melvelor.App
import com.melvelor.awaitMain
import com.melvelor.Screens
import com.melvelor.home.HomeActivity
import com.melvelor.debug.DebugPushMessagesActivity
import com.melvelor.pushmessages.inapp.NotificationSnackbar
import com.melvelor.pushmessages.inapp.NotificationSnackbarRepository
import android.os.Looper
import android.view.ViewGroup
import androidx.core.view.children
import java.time.Duration
import com.melvelor.signInToHome
import com.melvelor.startBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import push.fcm.FcmMessagingService

@RunWith(RobolectricTestRunner::class)
class PushMessagesTest {
    private val backend = startBackend()
    private val ann = backend.addAccount("ann@example.com", "secret", "Ann")
    private val service = Robolectric.setupService(FcmMessagingService::class.java)
    private val notifications = App.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @After
    fun stop() = backend.close()

    /**
     * Builds the bundle the service would receive. The recipient is sent as text, and the url key
     * is left out entirely when url is null.
     */
    private fun receive(recipient: Long, event: String = "contact", channel: String = "likes", url: String? = null) =
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            url?.let { putString("url", it) }
            putString("recipient", recipient.toString())
            putString("event", event)
            putString("channel", channel)
            putString("title", "Mia likes you")
            putString("message", "Have a look at her profile")
        }))

    @Test
    fun inTheBackgroundAPushMessageIsANotificationOnItsChannel() {
        // Pausing and stopping the home activity puts the app in the background before the message
        // arrives.
        signInToHome("ann@example.com", "secret").pause().stop()
        receive(ann.id)
        val posted = shadowOf(notifications).allNotifications.single()
        assertEquals("likes", posted.channelId)
        assertEquals("Mia likes you", posted.extras.getString(NotificationCompat.EXTRA_TITLE))
        // The event report reaches the backend asynchronously, so it is awaited rather than
        // asserted directly.
        awaitMain { backend.realtime.pushEvents == listOf("received contact") }
    }

    @Test
    fun inTheForegroundItIsTheInAppNotificationWhoseTapOpensItsLink() {
        val home = signInToHome("ann@example.com", "secret").get()
        // Clears the intents started during sign-in, so the later check sees only the one started
        // by the snackbar click.
        shadowOf(home).clearNextStartedActivities()
        receive(ann.id, url = "pinkapp://likes")
        assertTrue(Screens.texts(home).containsAll(listOf("Mia likes you", "Have a look at her profile")))
        assertTrue(shadowOf(notifications).allNotifications.isEmpty())

        val content = home.findViewById<ViewGroup>(android.R.id.content)!!
        content.children.filterIsInstance<NotificationSnackbar>().single().performClick()
        // Runs everything the main looper has queued for the next second, so the dismissal has
        // finished before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNull(NotificationSnackbarRepository.model.value)
        assertTrue(content.children.none { it is NotificationSnackbar })
        assertEquals(HomeActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
    }

    @Test
    fun aMessageForAnotherUserOrATurnedOffChannelIsNotShown() {
        signInToHome("ann@example.com", "secret").pause().stop()
        // This recipient id differs from the signed-in account, which produces the
        // recipient_mismatch error event.
        receive(ann.id + 1)
        // A channel created with importance none counts as turned off. The visit message on it is
        // not shown, but it is still reported as received.
        notifications.createNotificationChannel(NotificationChannel("visits", "Visitors", NotificationManager.IMPORTANCE_NONE))
        receive(ann.id, event = "visit", channel = "visits")
        // An empty bundle cannot be read as a message, which gives the not_deserializable error.
        service.onMessageReceived(RemoteMessage(Bundle()))
        assertTrue(shadowOf(notifications).allNotifications.isEmpty())
        awaitMain { backend.realtime.pushEvents.size == 4 }
        // The events are compared as sets, so the order in which the four reports arrive does not
        // matter.
        assertEquals(
            setOf("received contact", "error contact recipient_mismatch", "received visit", "error not_deserializable"),
            backend.realtime.pushEvents.toSet(),
        )
    }

    @Test
    fun aNewTokenIsRegisteredForTheServicesThatAreOn() {
        signInToHome("ann@example.com", "secret")
        // With the visits channel turned off, the token is expected to be registered for messages
        // and likes only.
        notifications.createNotificationChannel(NotificationChannel("visits", "Visitors", NotificationManager.IMPORTANCE_NONE))
        service.onNewToken("token-1")
        awaitMain { App.component.pushTokenStorage.token != null }
        assertEquals("token-1" to listOf("messages", "likes"), backend.realtime.pushTokens[ann.id])
        val debug = Robolectric.buildActivity(DebugPushMessagesActivity::class.java).setup().get()
        assertTrue(Screens.texts(debug).any { it.startsWith("Push token: token-1") })
    }

    @Test
    fun withoutPlayServicesRefreshingRegistersNoToken() {
        signInToHome("ann@example.com", "secret")
        App.component.pushMessageHandler.refreshPushToken()
        // Nothing can be awaited when the expected result is that no call happens, so a fixed
        // pause gives any stray request time to show up.
        Thread.sleep(300)
        assertNull(backend.realtime.pushTokens[ann.id])
        assertTrue(backend.calls.none { it.startsWith("GET /push") })
    }
}
