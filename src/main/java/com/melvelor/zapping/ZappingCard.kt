package com.melvelor.zapping

import com.melvelor.data.AdZone
import com.melvelor.data.User

/** A card of the zapping deck. */
sealed class ZappingCard {
    data class UserCard(val user: User) : ZappingCard()

    /** An ad shown in the deck, in the place [zone] names. */
    data class AdCard(val zone: AdZone) : ZappingCard()

    /** The days in a row the user came back, and the reward each day of the streak brings. */
    data class DailyActivityRewardCard(val streakCount: Int, val streakItems: List<StreakItem>) : ZappingCard() {
        data class StreakItem(val title: String)
    }
}
