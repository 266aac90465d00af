/*
 * Serializable model shared by both toggle screens: the backend's list of switches plus a flag for
 * the personalized-ads button, with an optional VIP marker on each item.
 */
package com.melvelor.settings

import kotlinx.serialization.Serializable

/**
 * A list of on/off settings as the backend sends it, for notifications and for privacy; a toggle
 * is saved by id and the answer is the list as it then stands.
 */
@Serializable
data class SettingsToggles(
    val items: List<Item>,
    val showPersonalizedAds: Boolean = false,
) {
    /**
     * One switch; id is what a toggle posts back, and enabled is its state as last answered.
     */
    @Serializable
    data class Item(
        val id: String,
        val title: String,
        val description: String,
        val enabled: Boolean,
        val vipPill: VipPill? = null,
    )

    /** Marks a setting only VIPs may change. */
    @Serializable
    data class VipPill(
        val icon: com.melvelor.icon.MelvelorIcon,
        val caption: String,
        val backgroundColor: com.melvelor.data.BackendColor,
    )
}
