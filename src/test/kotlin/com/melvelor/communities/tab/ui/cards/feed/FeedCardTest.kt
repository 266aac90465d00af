/*
 * Checks FeedCard's live updates and the visible slice in FeedCardState. A new item is put first
 * and the list is trimmed to the expanded count, while a known id is replaced in place. The
 * collapsed count limits what is visible until the card is expanded.
 */
package com.melvelor.communities.tab.ui.cards.feed

import com.melvelor.communities.tab.data.FeedCard
import org.junit.Assert.assertEquals
import org.junit.Test

class FeedCardTest {
    private fun item(id: String, body: String = id) = FeedCard.FeedCardItem(id, body = body)

    /**
     * Three items, with two shown collapsed and three expanded.
     */
    private val card = FeedCard("feed", data = FeedCard.Data(items = listOf(item("a"), item("b"), item("c")), collapsedCount = 2, expandedCount = 3))

    @Test
    fun aNewItemGoesFirstAndTheListKeepsItsExpandedSizeWhileAKnownItemIsReplacedInPlace() {
        // The new item d goes in front, and the list is cut back to the expanded count of 3, so c
        // drops out.
        assertEquals(listOf("d", "a", "b"), card.applyItemToCard(item("d")).data.items.map { it.id })
        // An item whose id is already present, b, keeps its position and takes the new body.
        assertEquals(listOf("a", "B", "c"), card.applyItemToCard(item("b", "B")).data.items.map { it.body })
    }

    @Test
    fun theCardShowsTheCollapsedCountUntilExpandedAndTogglesOnlyWhenItemsAreHidden() {
        assertEquals(listOf("a", "b"), FeedCardState(card).visibleItems.map { it.id })
        assertEquals(listOf("a", "b", "c"), FeedCardState(card, expanded = true).visibleItems.map { it.id })
        assertEquals(true, FeedCardState(card).expandable)
        // When the collapsed count already covers all three items, nothing is hidden and the card
        // cannot be toggled.
        assertEquals(false, FeedCardState(card.copy(data = card.data.copy(collapsedCount = 3))).expandable)
    }
}
