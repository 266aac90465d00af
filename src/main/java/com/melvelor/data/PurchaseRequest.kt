package com.melvelor.data

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * What an action costs ([price] in credits) against the user's [balance], and whether it needs
 * VIP as well; [description] says so in words.
 */
@Serializable
data class PurchaseRequest(
    val price: Int = 0,
    val balance: Int = 0,
    @SerialName("vipRequired")
    @SerializedName("vipRequired")
    val isVipRequired: Boolean = false,
    val referrer: String? = null,
    val description: String? = null,
)
