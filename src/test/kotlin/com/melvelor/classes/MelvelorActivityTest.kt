/*
 * Checks behavior shared by every MelvelorActivity through a bare subclass. Up finishes the
 * screen, and at the task root it also opens Home. Back pops fragments before finishing. A
 * balance-change receiver is registered only while the screen is resumed and reloads the user when
 * it fires.
 */
package com.melvelor.classes

import android.content.Intent
import androidx.fragment.app.Fragment
import com.melvelor.App
import com.melvelor.awaitMain
import com.melvelor.home.HomeActivity
import com.melvelor.startBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

/**
 * A subclass with no behavior of its own, so only the base class is exercised. CoinsTest also uses
 * it as a host screen.
 */
class Screen : MelvelorActivity()

@RunWith(RobolectricTestRunner::class)
class MelvelorActivityTest {
    /**
     * `setup()` takes the activity to resumed, which is why one receiver is already registered in
     * the last test.
     */
    private val controller = Robolectric.buildActivity(Screen::class.java).setup()
    private val screen = controller.get()

    @Test
    fun upOpensHomeOnlyAtTheTaskRoot() {
        // When the screen is not the task root, Up only finishes it and starts nothing.
        shadowOf(screen).setIsTaskRoot(false)
        screen.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertTrue(screen.isFinishing)
        assertEquals(null, shadowOf(screen).nextStartedActivity)

        // At the task root, Up starts HomeActivity.
        shadowOf(screen).setIsTaskRoot(true)
        screen.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertEquals(HomeActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun backPopsFragmentsBeforeFinishing() {
        shadowOf(screen).setIsTaskRoot(false)
        // One fragment is put on the back stack, so the first Back pops it and leaves the screen
        // open, and only the second Back finishes it.
        screen.supportFragmentManager.beginTransaction().add(Fragment(), "f").addToBackStack(null).commit()
        screen.supportFragmentManager.executePendingTransactions()
        screen.onBackPressedDispatcher.onBackPressed()
        screen.supportFragmentManager.executePendingTransactions()
        assertEquals(0, screen.supportFragmentManager.backStackEntryCount)
        assertFalse(screen.isFinishing)
        screen.onBackPressedDispatcher.onBackPressed()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun balanceReceiverIsRegisteredWhileResumedAndReloadsTheUser() {
        val backend = startBackend()
        val app = App.context
        // Counts only receivers for the balance-changed action, so other receivers on the
        // application do not affect the counts.
        fun receivers() = shadowOf(app as android.app.Application).registeredReceivers
            .count { it.intentFilter.hasAction("com.pinkapp.broadcast.balance_changed") }
        assertEquals(1, receivers())
        // Pausing unregisters the receiver and resuming registers it again. Each count must be
        // exactly 0 or 1, with no duplicates.
        controller.pause()
        assertEquals(0, receivers())
        controller.resume()
        assertEquals(1, receivers())

        // The broadcast is addressed to the app's own package, and receiving it must make the app
        // fetch `GET /me` again.
        screen.sendBroadcast(Intent("com.pinkapp.broadcast.balance_changed").setPackage(app.packageName))
        awaitMain { backend.calls.contains("GET /me") }
        // After a full teardown no receiver is left behind.
        controller.pause().stop().destroy()
        assertEquals(0, receivers())
        backend.close()
    }
}
