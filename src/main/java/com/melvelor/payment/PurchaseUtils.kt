/*
 * Helpers for Play Billing data: mapping a BillingResult response code to a typed exception,
 * locating a purchase and its product ids, and rendering subscription offer details as text for
 * debug logs.
 */
package com.melvelor.payment

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import timber.log.Timber

fun BillingResult.toBillingException(): Exception {
    // Four codes get dedicated exception types. The user-cancelled and already-owned types are
    // built without the debug message. Any other code falls back to a generic BillingException
    // that carries the code and the message.
    return when (responseCode) {
        BillingResponseCode.SERVICE_DISCONNECTED -> RxBillingClient.BillingDisconnectedException(debugMessage)
        BillingResponseCode.USER_CANCELED -> RxBillingClient.UserCancelledException()
        BillingResponseCode.BILLING_UNAVAILABLE -> RxBillingClient.BillingUnavailableException(debugMessage)
        BillingResponseCode.ITEM_ALREADY_OWNED -> RxBillingClient.AlreadyOwnedException()
        else -> RxBillingClient.BillingException(responseCode, debugMessage)
    }
}

fun List<Purchase>.findPurchaseBySku(
    specificSku: String,
): Purchase? {
    // This returns the first purchase whose product list contains specificSku. An empty list or no
    // match yields null and logs a debug entry with an exception attached, which records where the
    // lookup failed.
    return find {
        it.products.contains(specificSku)
    }.also {
        if (it == null) Timber.d(IllegalStateException("Purchase not found for sku: $specificSku"))
    }
}

fun Purchase.getFirstSku(): String? {
    // A purchase may list several products; only the first is returned, or null when the list is
    // empty.
    return products.firstOrNull()
}

fun Purchase.requireSku(): String {
    // This throws IllegalStateException if the purchase has no products; the message includes the
    // purchase's toString.
    return getFirstSku() ?: throw IllegalStateException("Missing SKU from purchase $this")
}

fun ProductDetails.SubscriptionOfferDetails.toDebugString(): String {
    // The mapped pricing phases form a list of strings, which is interpolated through the list's
    // toString, so each phase block appears comma-separated inside square brackets.
    return """
offerToken: $offerToken,
offerTags: $offerTags,
offerId: $offerId,
basePlanId: $basePlanId,
pricingPhases: [
    ${pricingPhases.pricingPhaseList.map {
        """
        {
            formattedPrice: ${it.formattedPrice},
            priceAmountMicros: ${it.priceAmountMicros},
            priceCurrencyCode: ${it.priceCurrencyCode},
            billingPeriod: ${it.billingPeriod},
            billingCycleCount: ${it.billingCycleCount},
            recurrenceMode: ${it.recurrenceMode},
        }
    """
    }}
]
        """
}
