/*
 * Serializable model of a purchase screen. Almost every field has a default, so sparse payloads
 * still decode. Plan is the exception: without its title, icon, colour or url, decoding fails.
 * Purchases pair an SKU with display pricing, and selectedSku names the first choice.
 */
package com.melvelor.vip.purchase.api

import com.melvelor.data.BackendColor
import com.melvelor.data.Sku
import com.melvelor.icon.MelvelorIcon
import kotlinx.serialization.Serializable

/** A purchase screen (VIP plans, coins, boosts) as the backend describes it. */
@Serializable
data class VipPurchaseResponse(
    val headerTitle: String? = null,
    val headerIcon: MelvelorIcon? = null,
    val headerIconTint: BackendColor? = null,
    val plans: List<Plan> = emptyList(),
    val title: String = "",
    val subtitle: String = "",
    val highlightSubtitle: Boolean = false,
    val purchases: List<Purchase> = emptyList(),
    val selectedSku: Sku? = null,
    val benefitsTitle: String = "",
    val benefits: List<Benefit> = emptyList(),
    val disclaimer: String = "",
    val continueButtonLabel: String = "",
    val tintColor: BackendColor? = null,
    val secondaryButton: SecondaryButton? = null,
) {
    /** A plan the member can switch to; [url] gives its purchase screen. */
    @Serializable
    data class Plan(
        val title: String,
        val icon: MelvelorIcon,
        val color: BackendColor,
        val gradient: List<BackendColor> = emptyList(),
        val url: String,
    )

    /**
     * A purchase without an SKU is skipped when the view model picks the first selection.
     */
    @Serializable
    data class Purchase(val sku: Sku? = null, val pricing: Pricing? = null)

    /**
     * Prices, durations and savings all arrive as strings rather than amounts; only units is a
     * number.
     */
    @Serializable
    data class Pricing(
        val header: String? = null,
        val caption: String? = null,
        val regularPricePerUnit: String? = null,
        val pricePerUnit: String? = null,
        val duration: String? = null,
        val savings: String? = null,
        val upgradePricePerUnit: String? = null,
        val units: Int? = null,
        val regularPrice: String? = null,
        val price: String? = null,
    )

    @Serializable
    data class Benefit(val title: String? = null, val subtitle: String? = null, val icon: MelvelorIcon? = null)

    /**
     * The view model opens url when the secondary button is tapped; with no url the tap does
     * nothing.
     */
    @Serializable
    data class SecondaryButton(val caption: String? = null, val subtitle: String? = null, val url: String? = null)
}
