/*
 * Unit checks of three zapping rules under Robolectric: the cards view's swipe decision on a
 * release or a move, the streak states mapped from a daily-reward card, and which app sections
 * count as zapping.
 */
package com.melvelor.zapping

import android.view.View
import com.melvelor.classes.Screen
import com.melvelor.zapping.model.ZappingGestureConfig
import com.melvelor.zapping.view.ZappingCardsView
import com.melvelor.zapping.view.cards.StreakItemState
import com.melvelor.messages.conversation.ui.main.ConversationState.ConversationTab
import com.melvelor.screenshot.AppSection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import zapping.cards.mapStreakItems

@RunWith(RobolectricTestRunner::class)
class ZappingRulesTest {

    @Test
    fun aReleaseSwipesOnlyPastTheWidthOverTheThresholdWhileAnyMoveTellsTheSide() {
        // The cards' views take their injection from an activity, as in the app.
        val activity = Robolectric.buildActivity(Screen::class.java).setup().get()
        // The deck is measured and laid out because the cut-off depends on its width. With a
        // threshold of 4 and a width of 1000 px, the asserts below place it at 250 px.
        val deck = ZappingCardsView(activity, null, ZappingGestureConfig(swipeTranslationThreshold = 4f))
        deck.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY))
        deck.layout(0, 0, 1000, 1500)

        // A true second argument marks a release and false a move. The result is true for right,
        // false for left and null for no swipe, so 250 gives null and 251 gives a right swipe.
        assertNull(deck.swipeDecision(250f, true))
        assertEquals(true, deck.swipeDecision(251f, true))
        assertEquals(false, deck.swipeDecision(-251f, true))
        // For a move, any nonzero shift gives the side: 1 px means right and 0 means none.
        assertEquals(true, deck.swipeDecision(1f, false))
        assertNull(deck.swipeDecision(0f, false))

        // This deck is never laid out. With a zero threshold, a 1 px release to the left already
        // swipes left.
        val noThreshold = ZappingCardsView(activity, null, ZappingGestureConfig(swipeTranslationThreshold = 0f))
        assertEquals(false, noThreshold.swipeDecision(-1f, true))
    }

    @Test
    fun theStreakMarksPastDaysReachedTodayCurrentAndCapsAtTheSeventhItem() {
        // Eight items, which is one more than the seven-item cap.
        val items = (1..8).map { ZappingCard.DailyActivityRewardCard.StreakItem("Day $it") }
        fun states(count: Int) = ZappingCard.DailyActivityRewardCard(count, items).mapStreakItems().map { it.second }
        val (r, c, a) = Triple(StreakItemState.Reached, StreakItemState.Current, StreakItemState.Available)

        // A count of 2 gives two reached days, the third current and the rest available.
        assertEquals(listOf(r, r, c, a, a, a, a, a), states(2))
        // A count of 9 is past the cap, so six are reached, the seventh is current and the eighth
        // stays available.
        assertEquals(listOf(r, r, r, r, r, r, c, a), states(9))
        // A negative count marks nothing as reached or current.
        assertEquals(List(8) { a }, states(-1))
    }

    @Test
    fun theZappingSectionIsTheDeckOrACommunityOnItsZappingTab() {
        // A community counts only when its tab is the zapping tab; a chat tab, no tab or no
        // section at all does not.
        assertTrue(ZappingSectionChecker.isZappingSection(AppSection.Zapping()))
        assertTrue(ZappingSectionChecker.isZappingSection(AppSection.Community(ConversationTab.ZappingTab("z", "Zapping"))))
        assertFalse(ZappingSectionChecker.isZappingSection(AppSection.Community(ConversationTab.ChatTab("c", "Chat"))))
        assertFalse(ZappingSectionChecker.isZappingSection(AppSection.Community(null)))
        assertFalse(ZappingSectionChecker.isZappingSection(null))
    }
}
