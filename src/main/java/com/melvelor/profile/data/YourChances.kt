/*
 * Models the backend's chance breakdown; missing keys give null texts, a zero chance and no items.
 */
package com.melvelor.profile.data

import com.melvelor.data.PrinoZa
import kotlinx.serialization.Serializable

/** How likely the viewer is to get an answer from a user, and what makes it up. */
@Serializable
data class YourChances(
    val title: String? = null,
    val subtitle: String? = null,
    val chance: Int = 0,
    val items: List<ChancesItem> = emptyList(),
    val actionButton: PrinoZa.PrinoZaOption? = null,
    val actionMode: Type? = null,
) {
    /**
     * One contributing factor. An item without a state counts as UNLOCKED, and one without a
     * percentage as 0.
     */
    @Serializable
    data class ChancesItem(
        val title: String,
        val subtitle: String? = null,
        val percentage: Int = 0,
        val state: Type = Type.UNLOCKED,
    )

    @Serializable
    enum class Type { LOCKED, UNLOCKED }
}
