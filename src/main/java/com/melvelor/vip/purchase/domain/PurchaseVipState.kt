/*
 * Screen state for the purchase flow. It is Loading until the response arrives and then Loaded,
 * whose getters forward to the response so the UI reads a single object.
 */
package com.melvelor.vip.purchase.domain

import com.melvelor.data.Sku
import com.melvelor.vip.purchase.api.VipPurchaseResponse

sealed interface PurchaseVipState {
    data object Loading : PurchaseVipState

    /**
     * [billingUnavailable]: the store cannot sell here; the screen says so and offers no purchase.
     */
    data class Loaded(
        val loadedResponse: VipPurchaseResponse,
        val currentSelectedSku: Sku,
        val purchasing: Boolean = false,
        val billingUnavailable: Boolean = false,
    ) : PurchaseVipState {
        val headerTitle get() = loadedResponse.headerTitle
        val headerIcon get() = loadedResponse.headerIcon
        val headerIconTint get() = loadedResponse.headerIconTint
        val title get() = loadedResponse.title
        val subtitle get() = loadedResponse.subtitle
        val highlightSubtitle get() = loadedResponse.highlightSubtitle
        val purchases get() = loadedResponse.purchases
        val benefitsTitle get() = loadedResponse.benefitsTitle
        val benefits get() = loadedResponse.benefits
        val disclaimer get() = loadedResponse.disclaimer
        val continueButtonLabel get() = loadedResponse.continueButtonLabel
        /**
         * Continue needs a non-empty product id, no purchase in progress and an available store.
         * For example, the empty fallback Sku with productId "" keeps it disabled.
         */
        val isContinueButtonEnabled get() = currentSelectedSku.productId.isNotEmpty() && !purchasing && !billingUnavailable
    }
}
