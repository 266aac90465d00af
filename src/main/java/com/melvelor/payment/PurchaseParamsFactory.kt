/*
 * Builds Play Billing flow parameters for a single product, adding subscription update parameters
 * only when they are given; paramsBuilder exposes this as a function value.
 */
package com.melvelor.payment

import com.android.billingclient.api.BillingFlowParams

val paramsBuilder = { a: BillingFlowParams.ProductDetailsParams, b: BillingFlowParams.SubscriptionUpdateParams? -> buildBillingFlowParams(a, b) }

private fun buildBillingFlowParams(
    productDetailsParams: BillingFlowParams.ProductDetailsParams,
    update: BillingFlowParams.SubscriptionUpdateParams?,
) = BillingFlowParams.newBuilder().apply {
    setProductDetailsParamsList(listOf(productDetailsParams))
    // When update is null the setter is skipped, so no update parameters are set on the builder.
    update?.let { setSubscriptionUpdateParams(it) }
}.build()
