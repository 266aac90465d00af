/*
 * Identifies a product with an optional offer and base plan, for both kotlinx and Java
 * serialization.
 */
package com.melvelor.data

import kotlinx.serialization.Serializable

@Serializable
data class Sku(val productId: String, val offer: Offer?, val basePlanId: String?) : java.io.Serializable {

    @Serializable
    data class Offer(val id: String) : java.io.Serializable
}
