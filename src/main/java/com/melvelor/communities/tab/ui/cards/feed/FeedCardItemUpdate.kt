/*
 * Merges a single item into a feed card without mutating it. An item whose id is already present
 * replaces every entry with that id in place; a new item is prepended. The list is then cut to
 * expandedCount, and applyItemToState applies the same update to a FeedCardState.
 */
package com.melvelor.communities.tab.ui.cards.feed

import com.melvelor.communities.tab.data.FeedCard

internal fun FeedCard.applyItemToCard(item: FeedCard.FeedCardItem): FeedCard {
    // Example: with expandedCount 3 and items a,b,c, a new d gives d,a,b, while an update to b
    // gives a,b',c.
    val updatedItems =
        data.items
            .upsertItem(item)
            .take(data.expandedCount)

    val updatedData = data.copy(items = updatedItems)
    return copy(data = updatedData)
}

internal fun FeedCardState.applyItemToState(item: FeedCard.FeedCardItem): FeedCardState =
    copy(feedCard = feedCard.applyItemToCard(item))

private fun List<FeedCard.FeedCardItem>.upsertItem(item: FeedCard.FeedCardItem): List<FeedCard.FeedCardItem> =
    if (containsItemId(item.id)) {
        replaceItemById(item.id, item)
    } else {
        listOf(item) + this
    }

private fun List<FeedCard.FeedCardItem>.containsItemId(id: String): Boolean = any { it.id == id }

private fun List<FeedCard.FeedCardItem>.replaceItemById(
    id: String,
    item: FeedCard.FeedCardItem,
): List<FeedCard.FeedCardItem> =
    map { existingItem ->
        if (existingItem.id == id) item else existingItem
    }
