/*
 * Maps a product id to the referrer of its latest purchase flow in SharedPreferences; put
 * overwrites and remove reads once.
 */
package com.melvelor.payment

import android.content.SharedPreferences
import com.melvelor.data.referrer.payment.PaymentReferrer

/**
 * The referrer of each product whose purchase flow started, kept on disk: the store may answer
 * after the app was closed, and the acknowledgement still names where the purchase began.
 */
class PaymentReferrerStore(private val preferences: SharedPreferences) {

    fun put(productId: String, referrer: PaymentReferrer) = preferences.edit().putString(productId, referrer.value).apply()

    /**
     * Gives null when nothing was stored. The key is removed either way, so a second call for the
     * same product gives null.
     */
    fun remove(productId: String): PaymentReferrer? =
        preferences.getString(productId, null)?.let(::PaymentReferrer).also { preferences.edit().remove(productId).apply() }
}
