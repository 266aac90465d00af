package com.melvelor.match

import com.melvelor.data.ImageAssets
import kotlinx.serialization.Serializable

/** The match screen's content: both users' pictures, the partner's name and where to write. */
@Serializable
data class MatchData(
    val partnerId: Long,
    val partnerName: String? = null,
    val userImage: ImageAssets? = null,
    val partnerImage: ImageAssets? = null,
    val conversationUrl: String? = null,
)
