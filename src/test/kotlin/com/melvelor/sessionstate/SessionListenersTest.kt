/*
 * Exercises the session manager's listeners through the app-wide component. It covers how many
 * listeners are registered and the effects of auth success, login and logout on preferences, the
 * MQTT topic, the zapping user store, the account-locked screen, the app snapshot, stored consent
 * and the backend's device record.
 */
package com.melvelor.sessionstate

import android.app.Activity
import android.content.Context
import android.os.Build
import app.consent.TcStringDecoder
import app.logging.EventLogger
import com.melvelor.App
import com.melvelor.awaitMain
import com.melvelor.clock.MelvelorClock
import com.melvelor.data.User
import com.melvelor.mqtt.client.topic.CurrentUserMQTTTopic
import com.melvelor.signup.SignUpFlowActivity
import com.melvelor.startBackend
import com.melvelor.util.LoginHelper
import com.melvelor.v2.V2
import com.melvelor.zapping.ZappingCard
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.PreferencesProvider
import torrofen.IabTcfTorroFen

@RunWith(RobolectricTestRunner::class)
class SessionListenersTest {
    private val component = App.component
    private val sessions = component.sessionManager
    private val ann = User(1, "Ann")
    private val bob = User(2, "Bob")

    /**
     * Reads the size of SessionManager's private listeners field by reflection. This fails if the
     * field is renamed or stops being a List.
     */
    private fun listenerCount() =
        (SessionManager::class.java.getDeclaredField("listeners").apply { isAccessible = true }.get(sessions) as List<*>).size

    @Test
    fun registersOnceAtStartInTheWrittenOrder() {
        assertEquals(39, listenerCount())
        // Registering a second time must leave the count unchanged.
        component.sessionListenersRegistrar.registerSessionListeners()
        assertEquals(39, listenerCount())

        val backend = startBackend()
        var v2: V2? = null
        // The loader emits asynchronously, so the test waits until the captured value is set
        // before using it below.
        component.v2Loader.load().subscribe { it -> v2 = it }
        awaitMain { v2 != null }
        sessions.authSuccess(v2!!, ann)
        sessions.login(ann, null)
        // A draft key and the username are written before logout. By the time the next auth
        // success has run, only the username key is left.
        PreferencesProvider.get().edit().putString("draft", "x").putString("username", "ann").commit()
        sessions.logout()
        sessions.authSuccess(v2!!, bob)
        assertEquals(setOf("username"), PreferencesProvider.get().all.keys)
        sessions.login(bob, null)
        assertEquals(bob.id, component.authManager.currentUserId())
        backend.close()
    }

    @Test
    fun mqttTopicFollowsTheUserAndZappingUsersGoAtLogout() {
        // Seeds the store with one user card so that logout has something to clear.
        component.zappingUserStore.updateFromCards(listOf(ZappingCard.UserCard(bob)))
        sessions.login(ann, null)
        assertEquals("user/1", CurrentUserMQTTTopic.name)
        sessions.logout()
        assertEquals("user/not_available", CurrentUserMQTTTopic.name)
        assertEquals(emptyList<User>(), component.zappingUserStore.currentUsers)
    }

    @Test
    fun accountLockedMessageShowsOnceUntilTheNextAuthSuccess() {
        val app = shadowOf(App.context as App)
        Robolectric.buildActivity(Activity::class.java).setup()
        val locked = component.accountLockedSessionListener
        // The first call starts the sign-up flow. A repeat before any auth success starts nothing.
        // onAuthSuccess resets this, so the next call starts the flow again with the message in
        // the accountLockedMessage extra.
        locked.showAccountLockedMessage("Locked")
        assertEquals(SignUpFlowActivity::class.java.name, app.nextStartedActivity.component!!.className)
        locked.showAccountLockedMessage("Locked")
        assertNull(app.nextStartedActivity)
        locked.onAuthSuccess(null, null)
        locked.showAccountLockedMessage("Locked")
        assertEquals("Locked", app.nextStartedActivity.getStringExtra("accountLockedMessage"))
    }

    @Test
    fun appSnapshotFollowsForegroundAndBackground() {
        val snapshot = component.appSnapshotProvider
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        // The snapshot's state and detail follow the lifecycle of the activity set up above, and
        // the detail names its class.
        assertEquals("foreground" to "resumed (Activity)", snapshot.currentEntry.state to snapshot.currentEntry.detail)
        activity.pause().stop()
        assertEquals("background" to "stopped (Activity)", snapshot.currentEntry.state to snapshot.currentEntry.detail)
        // Moving to the background also appends an event log entry that starts with Backgrounded.
        assertTrue((component.eventLog as EventLogger).entryList.last().event.startsWith("Backgrounded"))
    }

    @Test
    fun consentOlderThanAYearIsDroppedAtLogin() {
        val tc = "COvFyGBOvFyGBAbAAAENAPCAAOAAAAAAAAAAAAAAAAAA"
        val preferences = App.context.getSharedPreferences(App.context.packageName + "_preferences", Context.MODE_PRIVATE)
        preferences.edit().putString("IABTCF_TCString", tc).commit()
        // The string's own last-update time anchors the test clock, which reads 300 days of
        // 86,400,000 ms later, which is less than a year.
        val updated = TcStringDecoder(26).decodeTcString(tc)!!.lastUpdated.toEpochMilli()
        val clock = object : MelvelorClock {
            override fun now() = DateTime(currentTimeMillis())
            override fun currentTimeMillis() = updated + 300 * 86_400_000L
        }
        // With that clock, a login through this instance keeps the consent. The login through the
        // session manager below is expected to drop it.
        IabTcfTorroFen(component.iabtcfConsentRepository, clock, TcStringDecoder(26)).onLogin(ann, null)
        assertEquals(tc, component.iabtcfConsentRepository.getConsentString())
        sessions.login(ann, null)
        assertNull(component.iabtcfConsentRepository.getConsentString())
    }

    @Test
    fun aNewSessionTellsTheBackendTheDeviceAndThatTheAppIsOpen() {
        val backend = startBackend()
        val account = backend.addAccount("ann@example.com", "secret", "Ann")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        LoginHelper().login(activity, "ann@example.com", "secret") {}
        // The device metadata and the last-active time are written separately, so the wait lasts
        // until both are set.
        awaitMain { account.deviceMetadata.isNotEmpty() && account.lastActiveMillis > 0 }
        assertEquals(Build.MODEL, account.deviceMetadata["deviceModel"])
        backend.close()
    }
}
