/*
 * Robolectric test of acknowledging store purchases on the backend. A purchase update handed to
 * billingFlows should reach POST /payment/purchase/complete, be retried after the backend refuses
 * it, and be credited to the account. The sending work waits for a validated network, so each wait
 * loop calls announceNetwork to provide one. The second loop also moves the main looper's clock
 * one second per round so delayed work can run.
 */
package com.melvelor.payment

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.melvelor.App
import com.melvelor.awaitMain
import com.melvelor.classes.Screen
import com.melvelor.data.referrer.payment.PaymentReferrer
import com.melvelor.startBackend
import com.melvelor.util.LoginHelper
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.backend.payments

@RunWith(RobolectricTestRunner::class)
class AcknowledgePurchaseTest {
    private val backend = startBackend()
    /**
     * The account's id keys the backend's acknowledgement and balance records checked at the end.
     */
    private val ann = backend.addAccount("ann@example.com", "secret", "Ann")

    @After
    fun stop() = backend.close()

    /**
     * Builds a Purchase from its JSON and the signature "sig-<token>". purchaseState defaults to
     * 0, and the second purchase in the test uses 4.
     */
    private fun purchase(productId: String, token: String, state: Int = 0) =
        Purchase("""{"orderId":"GPA.$token","packageName":"com.pinkapp","productId":"$productId","purchaseTime":1,"purchaseState":$state,"purchaseToken":"$token"}""", "sig-$token")

    /** Robolectric's device reports no validated network, which the work's network constraint waits for. */
    private fun announceNetwork() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
        }
        // Sets the capabilities on the active network and then passes them to every registered
        // callback, so listeners registered earlier see the change too.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(connectivity.activeNetwork!!, capabilities) }
    }

    @Test
    fun aCompletedPurchaseIsAcknowledgedAndRetriedWhenTheBackendFails() {
        val screen = Robolectric.buildActivity(Screen::class.java).setup().get()
        LoginHelper().login(screen, "ann@example.com", "secret") {}
        awaitMain { App.component.authManager.isLoggedIn() }
        // The backend refuses exactly one acknowledgement, so only a retry can succeed.
        backend.payments.acknowledgementsToRefuse = 1
        val ok = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build()
        // The referrer stored for coins_100 before the update is expected in the acknowledgement's
        // referrer field.
        App.component.paymentReferrerStore.put("coins_100", PaymentReferrer("coins_screen"))
        App.component.billingFlows.onPurchasesUpdated(ok, mutableListOf(purchase("coins_100", "t1"), purchase("coins_500", "t2", state = 4)))

        awaitMain {
            announceNetwork()
            // One attempt reached the endpoint; it was refused, so nothing is recorded for ann
            // yet.
            backend.calls.count { it == "POST /payment/purchase/complete" } == 1
        }
        assertNull(backend.payments.acknowledged[ann.id])
        // Allows up to 20 seconds, advancing the looper clock each round so the retry has time to
        // run.
        awaitMain(20_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            announceNetwork()
            backend.payments.acknowledged[ann.id]?.isNotEmpty() == true
        }
        // single() fails unless exactly one acknowledgement was stored, so the purchase with state
        // 4 was not sent.
        val sent = backend.payments.acknowledged[ann.id]!!.single()
        assertEquals("coins_100", sent["product_id"])
        assertEquals("sig-t1", sent["signature"])
        assertEquals("coins_screen", sent["referrer"])
        // data carries the purchase's original JSON, including its token.
        assertTrue(sent["data"]!!.contains("\"purchaseToken\":\"t1\""))
        // After the acknowledgement, the backend credits 100 to ann's balance.
        assertEquals(100, backend.payments.balances[ann.id])
    }
}
