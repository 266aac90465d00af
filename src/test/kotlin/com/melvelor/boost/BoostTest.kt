/*
 * Tests boosts across the purchase sheet, the shop, the button, the zapping header and the
 * BoostState rules, seeding counts and end times in the StubBackend's payment store. Most tests
 * sign in through LoginHelper on a bare Screen, pass a boost link to the app's URI router, and
 * build BoostRouterActivity from the intent it starts. The realtime test drives ZappingViewModel
 * on its own. The last test checks the time arithmetic on fixed DateTime values without the
 * backend.
 */
package com.melvelor.boost

import android.net.Uri
import android.widget.TextView
import com.melvelor.App
import com.melvelor.R
import com.melvelor.Screens
import com.melvelor.awaitMain
import com.melvelor.boost.BuyBoostViewModel.BoostPageState
import com.melvelor.boost.api.data.BoostResponse
import com.melvelor.classes.Screen
import com.melvelor.signInToHome
import com.melvelor.startBackend
import com.melvelor.zapping.ZappingFragment
import com.melvelor.zapping.ZappingViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.melvelor.uri.boost.BoostRouterActivity
import com.melvelor.util.LoginHelper
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.backend.payments

@RunWith(RobolectricTestRunner::class)
class BoostTest {
    private val backend = startBackend()
    private val ann = backend.addAccount("ann@example.com", "secret", "Ann")

    @After
    fun stop() = backend.close()

    private fun signedInScreen(): Screen {
        val screen = Robolectric.buildActivity(Screen::class.java).setup().get()
        LoginHelper().login(screen, "ann@example.com", "secret") {}
        // The login callback is left empty, so the wait polls the auth manager instead.
        awaitMain { App.component.authManager.isLoggedIn() }
        return screen
    }

    private fun sheet(link: String): BuyBoostFragment {
        val screen = signedInScreen()
        // The router returns 4 for each boost link here, and the intent it starts opens
        // BoostRouterActivity.
        assertEquals(4, App.component.uriRouter.handleUri(screen, Uri.parse(link)))
        val router = Robolectric.buildActivity(BoostRouterActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        // The sheet is found by its tag; a missing fragment or one of another type throws.
        return router.supportFragmentManager.findFragmentByTag(BuyBoostFragment.TAG) as BuyBoostFragment
    }

    @Test
    fun activatingAHeldBoostRunsItWithItsTimeLeft() {
        backend.payments.boosts[ann.id] = 1
        val viewModel = sheet("pinkapp://boost/activate").viewModel
        awaitMain { viewModel.state.value is BoostPageState.Active }
        val active = viewModel.state.value as BoostPageState.Active
        // The remaining time must be within ten seconds below 1800, which allows for time passing
        // before the state is read.
        assertTrue(active.remainingTime.seconds in 1790..1800)
        // Activation uses up the held boost, leaving the count at 0.
        assertEquals(0, backend.payments.boosts[ann.id])
    }

    @Test
    fun withoutBoostsTheSheetOffersThePackagesAndShowsWhyActivationIsRefused() {
        val fragment = sheet("pinkapp://boost")
        awaitMain { fragment.viewModel.state.value is BoostPageState.Inactive }
        val inactive = fragment.viewModel.state.value as BoostPageState.Inactive
        // Two priced packages come first, then a link to all offers.
        assertEquals(listOf("2.99 €", "9.99 €", "See all offers"), inactive.packages.map { it.caption })
        // With no boost held, activating is refused with a toast.
        fragment.viewModel.onAvailableClick()
        awaitMain { ShadowToast.getTextOfLatestToast() == "You have no boost left." }
    }

    @Test
    fun theBoostShopShowsEachOffersBoostsAndPrice() {
        val screen = signedInScreen()
        // The v2 config is loaded, and the test waits for it, before routing to the shop.
        App.component.v2Loader.load().subscribe()
        awaitMain { App.component.v2Loader.getV2OrNull() != null }
        assertEquals(4, App.component.uriRouter.handleUri(screen, Uri.parse("pinkapp://boost/purchase")))
        val shop = Robolectric.buildActivity(BoostRouterActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        Screens.awaitText(shop, "9.99 €")
        // Each caption joins the count and the unit with a newline, singular for one boost.
        assertTrue(Screens.texts(shop).containsAll(listOf("1\nboost", "2.99 €", "5\nboosts")))
    }

    @Test
    fun theBoostButtonShowsTheBoostsHeldAndOpensTheSheet() {
        backend.payments.boosts[ann.id] = 3
        val screen = signedInScreen()
        // The button becomes the screen's whole content view, so it is attached and laid out.
        val button = BoostButton(screen).also(screen::setContentView)
        awaitMain { button.findViewById<TextView>(R.id.boostsCounterBadge)?.text == "3" }
        button.performClick()
        assertEquals(BoostRouterActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun zappingHoldsTheBoostButtonWithTheBoostsHeld() {
        backend.payments.boosts[ann.id] = 1
        val home = signInToHome("ann@example.com", "secret").get()
        val zapping = home.supportFragmentManager.findFragmentByTag("zapping") as ZappingFragment
        val badge = zapping.requireView().requireViewById<TextView>(R.id.boostsCounterBadge)
        awaitMain { badge.text == "1" }
        // Holding a boost is not the same as running one.
        assertFalse(zapping.viewModel.boostHeader.value.isBoosting)
    }

    /** Zapping's header without its screen: the running boost's rocket animates without end under Robolectric. */
    @Test
    fun whileTheAppIsActiveABoostTheBackendTellsOfReachesTheZappingHeader() {
        signedInScreen()
        // A fresh ViewModelStore gives a view model that is built by the app's factory and tied to
        // no screen.
        val zapping = ViewModelProvider(ViewModelStore(), App.component.zappingViewModelFactory)[ZappingViewModel::class.java]
        // Both conditions must hold: the user's topic is subscribed, so the later publish is not
        // missed, and a first boost state is loaded, so isBoosting starts from real data.
        awaitMain { backend.realtime.subscriptions.values.any { "user/${ann.id}" in it } && App.component.boostStateRepository.state.value != null }
        assertFalse(zapping.boostHeader.value.isBoosting)

        // The boost now ends ten minutes from now.
        backend.payments.boostActiveUntil[ann.id] = System.currentTimeMillis() + 600_000
        // The end time is set on the backend before the notice goes out, so anything the app reads
        // after the notice already has it.
        backend.publish(ann.id, "boost")
        awaitMain { zapping.boostHeader.value.isBoosting }
        // The three values allow up to two seconds to pass before the timer is read.
        assertTrue(zapping.boostHeader.value.timerText!! in setOf("10:00", "09:59", "09:58"))
    }

    @Test
    fun aBoostRunsUntilItsEndAndBlocksAnotherMeanwhile() {
        val now = DateTime(2026, 1, 1, 12, 0)
        // Active for 90 seconds from now, with two boosts held.
        val state = BoostState(BoostResponse(activeUntil = now.plusSeconds(90), boostsAvailable = 2))
        assertTrue(state.isActive(now))
        assertFalse(state.canBoost(now))
        assertEquals(90, state.getSecondsRemaining(now))
        // At exactly the end time the boost no longer counts as active, and boosting is allowed
        // again.
        assertFalse(state.isActive(now.plusSeconds(90)))
        assertTrue(state.canBoost(now.plusSeconds(90)))
        // Past the end, the remaining seconds stop at 0 instead of going negative.
        assertEquals(0, state.getSecondsRemaining(now.plusSeconds(120)))
        assertFalse(BoostState(BoostResponse(boostsAvailable = 0)).canBoost(now))
        assertEquals("01:30", BuyBoostViewModel.RemainingTime(90).label)
        // Under an hour the label is MM:SS; 3605 seconds is over an hour and becomes H:MM:SS,
        // 1:00:05.
        assertEquals("1:00:05", BuyBoostViewModel.RemainingTime(3605).label)
    }
}
