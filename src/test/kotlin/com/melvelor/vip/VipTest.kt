/*
 * Drives the VIP flow under Robolectric against a local backend. A signed-in screen routes a VIP
 * deep link to the info screen, whose button starts the purchase screen for a result. One test
 * checks the plans and prices and that continuing ends in the billing-unavailable message. The
 * other seeds a plan on the backend and checks that the info screen and the status repository
 * follow it. Robolectric records started activities without launching them, so each one is taken
 * from the starting activity's shadow and built by hand from the same intent.
 */
package com.melvelor.vip

import android.net.Uri
import com.melvelor.App
import com.melvelor.R
import com.melvelor.Screens
import com.melvelor.awaitMain
import com.melvelor.classes.Screen
import com.melvelor.startBackend
import com.melvelor.util.LoginHelper
import com.melvelor.vip.info.ui.VipInfoActivity
import com.melvelor.vip.purchase.PurchaseVipActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.payments

@RunWith(RobolectricTestRunner::class)
class VipTest {
    private val backend = startBackend()
    /**
     * Instance fields are built anew for each test, so every test has its own backend and account.
     */
    private val ann = backend.addAccount("ann@example.com", "secret", "Ann")

    @After
    fun stop() = backend.close()

    private fun signedInScreen(): Screen {
        val screen = Robolectric.buildActivity(Screen::class.java).setup().get()
        // Login completes asynchronously, and the wait below holds until the auth manager reports
        // a signed-in user, so the routing that follows sees one.
        LoginHelper().login(screen, "ann@example.com", "secret") {}
        awaitMain { App.component.authManager.isLoggedIn() }
        return screen
    }

    private fun vipInfo(): VipInfoActivity {
        val screen = signedInScreen()
        // The intent the router started is read from the screen's shadow queue of started
        // activities.
        assertEquals(4, App.component.uriRouter.handleUri(screen, Uri.parse("pinkapp://vip")))
        return Robolectric.buildActivity(VipInfoActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
    }

    @Test
    fun theVipLinkShowsThePlansAndAPurchaseEndsInUnavailableBilling() {
        val info = vipInfo()
        Screens.awaitText(info, "Not a VIP member")
        Screens.click(info, "Become VIP")
        // The purchase screen is started for a result, so it shows up in the for-result queue
        // along with its request code.
        val started = shadowOf(info).nextStartedActivityForResult
        assertEquals(57773, started.requestCode)
        val purchase = Robolectric.buildActivity(PurchaseVipActivity::class.java, started.intent).setup().get()
        // Waiting for the default plan's price makes sure the plans have loaded before the full
        // list of texts is checked.
        Screens.awaitText(purchase, "9.99 €")
        assertTrue(Screens.texts(purchase).containsAll(listOf("PLUS", "PREMIUM", "ULTIMATE", "VIP PLUS", "Save 20%")))

        // Selecting another plan changes the displayed price, which shows that the selection
        // drives it.
        Screens.click(purchase, "PREMIUM")
        Screens.awaitText(purchase, "14.99 €")
        Screens.click(purchase, "Continue")
        // Continuing is expected to end on the billing-unavailable string resource rather than on
        // a completed purchase.
        Screens.awaitText(purchase, purchase.getString(R.string.billing_unavailable))
    }

    @Test
    fun aVipMemberSeesTheirPlanAndTheStatusFollowsTheBackend() {
        // The plan is seeded on the backend before the info screen is opened, so the first status
        // the screen loads already includes it.
        backend.payments.vipPlans[ann.id] = "premium"
        Screens.awaitText(vipInfo(), "VIP PREMIUM")
        // refresh fetches the status again, and the wait below polls until the exposed state turns
        // VIP.
        App.component.vipStatusRepository.refresh()
        awaitMain { App.component.vipStatusRepository.vipStatus.value.isVip }
    }
}
