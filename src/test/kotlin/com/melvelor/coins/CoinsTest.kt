/*
 * End-to-end Robolectric tests of the coin wallet against a stub backend. Each test logs Ann in on
 * a Screen, routes the wallet URI, and builds the CoinsActivity from the intent the router
 * started. The tests cover the balance and the per-day history, a backend that is gone before
 * opening, and a purchase that ends in the billing-unavailable toast.
 */
package com.melvelor.coins

import android.net.Uri
import com.melvelor.App
import com.melvelor.R
import com.melvelor.Screens
import com.melvelor.awaitMain
import com.melvelor.classes.Screen
import com.melvelor.coins.info.ui.CoinsActivity
import com.melvelor.startBackend
import com.melvelor.util.LoginHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import stubs.backend.payments

@RunWith(RobolectricTestRunner::class)
class CoinsTest {
    private val backend = startBackend()
    private val ann = backend.addAccount("ann@example.com", "secret", "Ann")

    @After
    fun stop() = backend.close()

    /**
     * beforeOpening runs after login and routing but before the activity is built, so a test can
     * change the backend the wallet will load from.
     */
    private fun coins(beforeOpening: () -> Unit = {}): ActivityController<CoinsActivity> {
        val screen = Robolectric.buildActivity(Screen::class.java).setup().get()
        LoginHelper().login(screen, "ann@example.com", "secret") {}
        awaitMain { App.component.authManager.isLoggedIn() }
        assertEquals(4, App.component.uriRouter.handleUri(screen, Uri.parse("pinkapp://vc")))
        beforeOpening()
        // The wallet is built from the router's started intent, so it opens with whatever extras
        // the router put there.
        return Robolectric.buildActivity(CoinsActivity::class.java, shadowOf(screen).nextStartedActivity).setup()
    }

    @Test
    fun theWalletShowsTheBalanceAndTheHistoryItsTransactionsByDay() {
        // Bookings of +100 and -10 give the expected balance of 90.
        backend.payments.book(ann.id, "2026-06-04", "Welcome bonus", 100)
        backend.payments.book(ann.id, "2026-06-05", "Sent message", -10)
        val coins = coins().get()
        Screens.awaitText(coins, "90")
        Screens.click(coins, "History")
        Screens.awaitText(coins, "Sent message")
        val texts = Screens.texts(coins)
        // Filtering keeps screen order, so the newer booking must come first, and credits are
        // shown with a plus sign.
        assertEquals(listOf("Sent message", "-10", "Welcome bonus", "+100"), texts.filter { it in setOf("Sent message", "-10", "Welcome bonus", "+100") })
        // Exactly two texts contain the year, one heading for each booking day.
        assertEquals(2, texts.count { it.contains("2026") })
    }

    @Test
    fun aWalletThatCannotBeLoadedSaysSoAndCloses() {
        // Frames come only as the clock moves, so the spinner can't keep the looper busy.
        val coins = coins(beforeOpening = { ShadowChoreographer.setPaused(true); backend.close() })
        // The main looper is moved in 16 ms steps until the failed load finishes the activity.
        awaitMain { ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS); coins.get().isFinishing }
        assertEquals(coins.get().getString(R.string.error), ShadowToast.getTextOfLatestToast())
        // Gone, the spinner asks for no more frames, and the last one is run before frames come freely again.
        coins.pause().stop().destroy()
        // A last second of idling runs any frame still due after the teardown.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    @Test
    fun theCoinsOnSaleShowAndBuyingEndsInUnavailableBilling() {
        val coins = coins().get()
        Screens.awaitText(coins, "Buy coins")
        Screens.click(coins, "Buy coins")
        // Opening the offers must show the price.
        Screens.awaitText(coins, "1.99 €")
        Screens.click(coins, "Continue")
        // Waits for the billing-unavailable toast, after which the wallet must still be open.
        awaitMain { ShadowToast.getTextOfLatestToast() == coins.getString(R.string.billing_unavailable) }
        assertFalse(coins.isFinishing)
    }
}
