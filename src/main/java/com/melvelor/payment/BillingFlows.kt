/*
 * Turns Play Billing's purchase callback into an Rx stream. The client is built lazily with this
 * object as its listener, and each callback becomes one PurchaseUpdate on purchaseUpdates.
 */
package com.melvelor.payment

import android.content.Context
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import io.reactivex.subjects.PublishSubject

/** The app's one Play Billing client, and the purchase updates the store sends it. */
class BillingFlows(context: Context) : PurchasesUpdatedListener {

    /**
     * A PublishSubject, so a subscriber gets only the updates sent after it subscribed; earlier
     * ones are not replayed.
     */
    val purchaseUpdates: PublishSubject<RxBillingClient.PurchaseUpdate> = PublishSubject.create()

    /**
     * Built on first access from the application context, so no activity is held.
     */
    val client by lazy { RxBillingClient(context.applicationContext, this) }

    /**
     * Null purchases become an empty list.
     */
    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) =
        purchaseUpdates.onNext(RxBillingClient.PurchaseUpdate(result, purchases.orEmpty()))
}
