package com.melvelor.pushmessages

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A kind of push notification the user can switch on or off. */
@Serializable
data class PushService(
    val id: String,
    val name: String = "",
    @SerialName("enabled") val isEnabled: Boolean = false,
)
