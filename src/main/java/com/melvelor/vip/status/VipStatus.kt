package com.melvelor.vip.status

import kotlinx.serialization.Serializable

/** The member's VIP status as the backend tells it; not VIP until it says otherwise. */
@Serializable
data class VipStatus(
    val isVip: Boolean = false,
    val title: String? = null,
    val subtitle: String? = null,
)
