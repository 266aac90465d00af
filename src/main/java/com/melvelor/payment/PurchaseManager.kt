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
import com.melvelor.sessionstate.SessionStateHandler
import io.reactivex.Completable
import java.util.concurrent.ConcurrentHashMap

/** Runs store purchases through Play Billing; where no store answers, they end unavailable. */
class PurchaseManager(context: Context) : SessionStateHandler(), PurchasesUpdatedListener {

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

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        if (result.responseCode != BillingClient.BillingResponseCode.OK) return
        purchases.orEmpty().forEach { referrers.remove(it.getFirstSku()) }
    }
}
