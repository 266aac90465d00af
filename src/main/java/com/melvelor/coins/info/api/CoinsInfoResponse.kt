/*
 * Decoding model of the wallet response. Only the icon, an option's url and the free-coins section
 * with its fields have defaults. Any other field missing from the JSON makes decoding throw, and
 * an absent section comes out with no options.
 */
package com.melvelor.coins.info.api

import com.melvelor.icon.MelvelorIcon
import kotlinx.serialization.Serializable

/** The coins wallet as `links.virtualCurrency.info` describes it. */
@Serializable
data class CoinsInfoResponse(
    val header: Header,
    val info: Info,
    val freeCoinsSection: FreeCoinsSection = FreeCoinsSection(),
    val buyCoinsButton: BuyCoinsButton,
) {
    @Serializable
    data class Header(val title: String, val subtitle: String, val balance: String)

    @Serializable
    data class Info(val icon: MelvelorIcon? = null, val title: String, val subtitle: String)

    /** Ways to earn coins; each option's [Option.url] says how. */
    @Serializable
    data class FreeCoinsSection(val title: String = "", val options: List<Option> = emptyList()) {
        @Serializable
        data class Option(val title: String, val amount: String, val url: String? = null)
    }

    @Serializable
    data class BuyCoinsButton(val title: String)
}
