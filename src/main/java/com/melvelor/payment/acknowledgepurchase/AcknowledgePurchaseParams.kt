/*
 * Holds the four strings used to acknowledge a purchase and converts them to and from a
 * string-keyed map, which the scheduler turns into work input data.
 */
package com.melvelor.payment.acknowledgepurchase

data class AcknowledgePurchaseParams(
    val productId: String = "",
    val referrer: String = "",
    val originalJson: String = "",
    val signature: String = ""
) {
    /**
     * Throws unless every key is present with a String value, because getValue fails on a missing
     * key and the cast fails on null.
     */
    constructor(data: Map<String, Any?>): this(
        productId = data.getValue(KEY_PRODUCT_ID) as String,
        referrer = data.getValue(KEY_REFERRER) as String,
        originalJson = data.getValue(KEY_ORIGINAL_JSON) as String,
        signature = data.getValue(KEY_SIGNATURE) as String
    )

    /**
     * Uses the same keys as the map constructor, so the two round-trip.
     */
    fun toMap() = mapOf(
        KEY_PRODUCT_ID to productId,
        KEY_REFERRER to referrer,
        KEY_ORIGINAL_JSON to originalJson,
        KEY_SIGNATURE to signature
    )

    companion object {
        private const val KEY_PRODUCT_ID = "product_id"
        private const val KEY_REFERRER = "referrer"
        private const val KEY_ORIGINAL_JSON = "data"
        private const val KEY_SIGNATURE = "signature"
    }
}
