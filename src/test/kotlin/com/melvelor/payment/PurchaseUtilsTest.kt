/*
 * Tests the billing helpers. toBillingException maps a BillingResult's response code to a specific
 * RxBillingClient exception, and any other code becomes a plain BillingException that keeps the
 * code. findPurchaseBySku, getFirstSku and requireSku look up and name purchases by product id.
 */
package com.melvelor.payment

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PurchaseUtilsTest {
    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).setDebugMessage("why").build()

    /**
     * Purchase JSON with only productIds and a token. The products are inserted verbatim, so
     * callers pass quoted ids, and an empty string gives an empty list.
     */
    private fun purchase(products: String) = Purchase("""{"productIds":[$products],"purchaseToken":"t"}""", "s")

    @Test
    fun storeAnswersBecomeTheirExceptions() {
        assertTrue(result(BillingResponseCode.BILLING_UNAVAILABLE).toBillingException() is RxBillingClient.BillingUnavailableException)
        assertTrue(result(BillingResponseCode.USER_CANCELED).toBillingException() is RxBillingClient.UserCancelledException)
        assertTrue(result(BillingResponseCode.ITEM_ALREADY_OWNED).toBillingException() is RxBillingClient.AlreadyOwnedException)
        assertTrue(result(BillingResponseCode.SERVICE_DISCONNECTED).toBillingException() is RxBillingClient.BillingDisconnectedException)
        val other = result(BillingResponseCode.ERROR).toBillingException() as RxBillingClient.BillingException
        assertEquals(BillingResponseCode.ERROR, other.responseCode)
    }

    @Test
    fun aPurchaseIsFoundByAnyOfItsProductsAndNamedByTheFirst() {
        val purchases = listOf(purchase("\"a\""), purchase("\"b\",\"c\""))
        // "c" is the second product of the second purchase. The lookup returns that purchase, and
        // requireSku names it by its first product, "b".
        assertEquals("b", purchases.findPurchaseBySku("c")?.requireSku())
        assertNull(purchases.findPurchaseBySku("d"))
        // With no products, getFirstSku is null while requireSku throws IllegalStateException.
        assertNull(purchase("").getFirstSku())
        assertTrue(runCatching { purchase("").requireSku() }.exceptionOrNull() is IllegalStateException)
    }
}
