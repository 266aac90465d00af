package com.melvelor.data

import kotlinx.serialization.Serializable

/** How the signed-in user stands to another user. */
@Serializable
data class Relation(
    val isLikedByMe: Boolean = false,
    val availableForPriorityLike: Boolean = false,
    val blocked: Boolean = false,
)
