/*
 * Wraps BillingClient's callback methods as Completable and Single. connect starts the service
 * connection unless the client is already ready. queryProductDetails asks for one product and
 * emits its details, and launchBillingFlow opens the store's purchase screen. Callers chain
 * connect before the other two. A non-OK response becomes an error through toBillingException. The
 * nested exception types carry fixed response codes so callers can catch them by type.
 */
package com.melvelor.payment

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import io.reactivex.Completable
import io.reactivex.Single

/** Play Billing's client in Rx form: each failed call ends in one of the exceptions below. */
class RxBillingClient(context: Context, listener: PurchasesUpdatedListener) {

    /**
     * Pending purchases are enabled for one-time products, so those can reach the listener in the
     * PENDING state.
     */
    private val client = BillingClient.newBuilder(context)
        .setListener(listener)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    /**
     * Each subscription checks readiness again; a ready client completes at once without a new
     * connection.
     */
    fun connect(): Completable = Completable.create { emitter ->
        if (client.isReady) return@create emitter.onComplete()
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                // tryOnError rather than onError: if the emitter has already ended, the error is
                // dropped instead of going to RxJava's global error handler.
                if (result.responseCode == BillingClient.BillingResponseCode.OK) emitter.onComplete()
                else emitter.tryOnError(result.toBillingException())
            }

            override fun onBillingServiceDisconnected() {
                // A disconnect can arrive long after setup completed; then the emitter has already
                // ended and this call does nothing.
                emitter.tryOnError(BillingDisconnectedException("Billing service disconnected"))
            }
        })
    }

    /** A product with a base plan is a subscription, any other a one-time product. */
    fun queryProductDetails(productId: String, subscription: Boolean): Single<ProductDetails> = Single.create { emitter ->
        val type = if (subscription) BillingClient.ProductType.SUBS else BillingClient.ProductType.INAPP
        // One product per query, with its type chosen by the subscription flag.
        val product = QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(type).build()
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()) { result, details ->
            when {
                result.responseCode != BillingClient.BillingResponseCode.OK -> emitter.tryOnError(result.toBillingException())
                // An OK response with no details still fails, as "Unknown product" plus the id,
                // carrying the OK code.
                details.isEmpty() -> emitter.tryOnError(BillingException(result.responseCode, "Unknown product $productId"))
                else -> emitter.onSuccess(details.first())
            }
        }
    }

    /**
     * Runs on subscription. The returned result only tells whether the purchase screen opened; the
     * purchase itself is reported to the listener.
     */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): Completable = Completable.fromAction {
        val result = client.launchBillingFlow(activity, params)
        if (result.responseCode != BillingClient.BillingResponseCode.OK) throw result.toBillingException()
    }

    /** What the store told of purchases: the result and the purchases it names. */
    data class PurchaseUpdate(val result: BillingResult, val purchases: List<Purchase>)

    /**
     * The message puts the code first: UserCancelledException reads as the USER_CANCELED code, a
     * colon, then "User cancelled".
     */
    open class BillingException(val responseCode: Int, message: String?) : Exception("$responseCode: $message")

    class BillingDisconnectedException(message: String?) : BillingException(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, message)

    class UserCancelledException : BillingException(BillingClient.BillingResponseCode.USER_CANCELED, "User cancelled")

    class BillingUnavailableException(message: String?) : BillingException(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, message)

    class AlreadyOwnedException : BillingException(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED, "Item already owned")
}
