package com.melvelor.zapping.model

import com.melvelor.data.User
import com.melvelor.zapping.ZappingCard
import kotlinx.serialization.Serializable

/** The next cards of the deck, as the backend's `zapping.pop` link answers. */
@Serializable
data class ZappingResponse(val items: List<ZappingItemResponse> = emptyList())

/** One card of the deck; items of a kind this app does not show are left out. */
@Serializable
data class ZappingItemResponse(
    val user: User? = null,
    val streakCount: Int? = null,
    val streakItems: List<String> = emptyList(),
) {
    fun toCard(): ZappingCard? = when {
        user != null -> ZappingCard.UserCard(user)
        streakCount != null -> ZappingCard.DailyActivityRewardCard(streakCount, streakItems.map(ZappingCard.DailyActivityRewardCard::StreakItem))
        else -> null
    }
}

/** The answer to a like: [match] when the other user liked first. */
data class LikeAnswer(val match: Boolean = false)
