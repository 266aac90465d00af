/*
 * Connects, looks up the product and launches the store's purchase screen. The outcome arrives
 * separately through BillingFlows' update stream, which this class subscribes to at construction.
 * The referrer is stored per product just before launch. When a PURCHASED update arrives, the
 * referrer is taken back out and enqueued with the purchase's JSON and signature for
 * acknowledgement.
 */
package com.melvelor.payment

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.melvelor.data.Sku
import com.melvelor.data.referrer.payment.PaymentReferrer
import com.melvelor.me.Me
import com.melvelor.payment.acknowledgepurchase.AcknowledgePurchaseParams
import com.melvelor.payment.acknowledgepurchase.AcknowledgePurchaseScheduler
import com.melvelor.sessionstate.SessionStateHandler
import io.reactivex.Completable

/**
 * Runs store purchases through Play Billing (where no store answers, they end unavailable) and
 * has each completed purchase acknowledged to the backend, with the referrer its flow started from.
 */
class PurchaseManager(
    purchaseApi: PurchaseApi,
    private val billingFlows: BillingFlows,
    private val paymentReferrerStore: PaymentReferrerStore,
    me: Me,
    private val acknowledgePurchaseScheduler: AcknowledgePurchaseScheduler,
) : SessionStateHandler() {

    private val billing get() = billingFlows.client

    init {
        // Subscribed at construction; because the stream is a PublishSubject, updates sent before
        // this object exists are not seen.
        billingFlows.purchaseUpdates.subscribe { onPurchasesUpdated(it.result, it.purchases) }
    }

    /**
     * Completes once the store's screen is launched, not when the purchase ends; the outcome comes
     * later through onPurchasesUpdated.
     */
    fun purchase(activity: Activity, sku: Sku, referrer: PaymentReferrer): Completable =
        billing.connect()
            .andThen(billing.queryProductDetails(sku.productId, sku.basePlanId != null))
            .flatMapCompletable { details ->
                val offer = details.subscriptionOfferDetails?.firstOrNull {
                    // The first offer with the same base plan wins, and when the sku names an
                    // offer its id must match too. For a one-time product the offer list is null,
                    // so no offer token is set.
                    it.basePlanId == sku.basePlanId && (sku.offer == null || it.offerId == sku.offer.id)
                }
                val product = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(details)
                    .apply { offer?.let { setOfferToken(it.offerToken) } }
                    .build()
                // Stored before launch so the later update can find it by product id; a newer flow
                // for the same product overwrites it.
                paymentReferrerStore.put(sku.productId, referrer)
                billing.launchBillingFlow(activity, paramsBuilder(product, null))
            }

    /** Completed purchases go to the backend; pending ones wait for the store's next update. */
    private fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>) {
        // Any non-OK result drops the whole batch, including a user cancellation.
        if (result.responseCode != BillingClient.BillingResponseCode.OK) return
        // PENDING purchases are skipped here and acted on only when a later update reports them
        // PURCHASED.
        purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }.forEach {
            val productId = it.requireSku()
            // A purchase with no stored referrer is acknowledged with an empty referrer.
            val referrer = paymentReferrerStore.remove(productId)?.value.orEmpty()
            acknowledgePurchaseScheduler.enqueue(AcknowledgePurchaseParams(productId, referrer, it.originalJson, it.signature), productId)
        }
    }
}
