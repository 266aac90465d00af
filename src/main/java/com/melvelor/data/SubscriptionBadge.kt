package com.melvelor.data

import com.melvelor.icon.MelvelorIcon
import kotlinx.serialization.Serializable

/** The subscription badge shown beside a user's name: an icon on a round coloured ground. */
@Serializable
data class SubscriptionBadge(
    val icon: MelvelorIcon,
    val backgroundColor: BackendColor,
)
