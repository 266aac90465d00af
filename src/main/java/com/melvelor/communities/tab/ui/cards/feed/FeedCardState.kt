/*
 * Derives display values from the card data and the expanded flag. They are computed at
 * construction, so every copy recomputes them.
 */
package com.melvelor.communities.tab.ui.cards.feed

import com.melvelor.communities.tab.data.FeedCard

data class FeedCardState(
    val feedCard: FeedCard,
    val expanded: Boolean = false,
    val isHeaderDisplayed: Boolean = false,
) {
    private val cardData = feedCard.data
    val header = cardData.header
    /**
     * Example: 5 items with collapsedCount 2 are expandable, show 2 items when collapsed and up to
     * expandedCount when expanded.
     */
    val expandable = cardData.items.size > cardData.collapsedCount

    val collapseButtonText =
        if (expanded) {
            cardData.collapseButtonText
        } else {
            cardData.expandButtonText
        }

    val visibleItems =
        if (expanded) {
            cardData.items.take(cardData.expandedCount)
        } else {
            cardData.items.take(cardData.collapsedCount)
        }
}
