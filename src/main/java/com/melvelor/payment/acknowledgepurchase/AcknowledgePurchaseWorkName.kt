/*
 * Builds the unique work name that keys acknowledgement work for each product.
 */
package com.melvelor.payment.acknowledgepurchase

/** One chain of acknowledgements per product. */
object AcknowledgePurchaseWorkName {
    /**
     * A null id gives a name ending in "null", shared by every null id.
     */
    fun uniqueName(productId: String?) = "acknowledge_purchase_$productId"
}
