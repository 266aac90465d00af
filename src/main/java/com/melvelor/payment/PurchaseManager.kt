package com.melvelor.payment

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.melvelor.data.Sku
import com.melvelor.data.referrer.payment.PaymentReferrer
import com.melvelor.payment.acknowledgepurchase.AcknowledgePurchaseParams
import com.melvelor.payment.acknowledgepurchase.AcknowledgePurchaseScheduler
import com.melvelor.sessionstate.SessionStateHandler
import io.reactivex.Completable
import java.util.concurrent.ConcurrentHashMap

/**
 * Runs store purchases through Play Billing (where no store answers, they end unavailable) and
 * has each completed purchase acknowledged to the backend.
 */
class PurchaseManager(
    context: Context,
    private val acknowledgePurchaseScheduler: AcknowledgePurchaseScheduler,
) : SessionStateHandler(), PurchasesUpdatedListener {

    private val billing by lazy { RxBillingClient(context.applicationContext, this) }

    /** The referrer of each product whose purchase flow runs. */
    private val referrers = ConcurrentHashMap<String, PaymentReferrer>()

    fun purchase(activity: Activity, sku: Sku, referrer: PaymentReferrer): Completable =
        billing.connect()
            .andThen(billing.queryProductDetails(sku.productId, sku.basePlanId != null))
            .flatMapCompletable { details ->
                val offer = details.subscriptionOfferDetails?.firstOrNull {
                    it.basePlanId == sku.basePlanId && (sku.offer == null || it.offerId == sku.offer.id)
                }
                val product = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(details)
                    .apply { offer?.let { setOfferToken(it.offerToken) } }
                    .build()
                referrers[sku.productId] = referrer
                billing.launchBillingFlow(activity, paramsBuilder(product, null))
            }

    /** Completed purchases go to the backend; pending ones wait for the store's next update. */
    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        if (result.responseCode != BillingClient.BillingResponseCode.OK) return
        purchases.orEmpty().filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }.forEach {
            val productId = it.requireSku()
            val referrer = referrers.remove(productId)?.value.orEmpty()
            acknowledgePurchaseScheduler.enqueue(AcknowledgePurchaseParams(productId, referrer, it.originalJson, it.signature), productId)
        }
    }
}
