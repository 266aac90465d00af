/*
 * Pairs each streak item with a display state by comparing its list position to the streak count,
 * capped at 6.
 */
package zapping.cards

import com.melvelor.zapping.ZappingCard
import com.melvelor.zapping.view.cards.StreakItemState

private fun ZappingCard.DailyActivityRewardCard.currentStreakIndex(): Int =
    streakCount.coerceAtMost(6)

fun ZappingCard.DailyActivityRewardCard.mapStreakItems(): List<Pair<ZappingCard.DailyActivityRewardCard.StreakItem, StreakItemState>> {
    return streakItems.mapIndexed { index, item ->
        val state = when {
            index == currentStreakIndex() -> StreakItemState.Current
            index < currentStreakIndex() -> StreakItemState.Reached
            else -> StreakItemState.Available
        }
        item to state
    }
}
