package com.melvelor.boost

import com.melvelor.data.Sku
import kotlinx.serialization.Serializable

/** A way to more boosts on the sheet: a store product ([sku]) or an app link ([route]). */
@Serializable
data class Package(
    val caption: String,
    val title: String = "",
    val save: String? = null,
    val highlighted: Boolean = false,
    val sku: Sku? = null,
    val route: String? = null,
)
