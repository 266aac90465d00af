/*
 * Decodes a user's online state, in which every field is optional.
 */
package com.melvelor.data

import kotlinx.serialization.Serializable

/** Whether a user is online, or when they last were, and where from. */
@Serializable
data class OnlineStatus(
    val isOnline: Boolean = false,
    val status: Status? = null,
    val lastActive: String? = null,
    val countryLabel: String? = null,
    val countryFlag: String? = null,
) {
    /**
     * ONLINE is the only status this enum names.
     */
    @Serializable
    enum class Status { ONLINE }
}
