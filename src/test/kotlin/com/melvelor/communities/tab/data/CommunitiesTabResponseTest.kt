/*
 * Checks how a decoded communities tab response becomes list items. Each non-empty section title
 * and each card title become headers. Every card stays in the list in order, and a card of an
 * unknown type is kept as UnsupportedCard instead of being dropped.
 */
package com.melvelor.communities.tab.data

import com.melvelor.communities.tab.ui.CommunitiesTabListItem
import com.melvelor.communities.tab.ui.toListItems
import com.melvelor.data.serialization.MelvelorJson
import org.junit.Assert.assertEquals
import org.junit.Test

class CommunitiesTabResponseTest {
    @Test
    fun cardsOfAnUnknownTypeStayInTheListAsUnsupportedAndTitlesBecomeHeaders() {
        // The response has a button card, a card of unknown type "hologram", and a feed card in a
        // section with an empty title.
        val json = """{"sections":[{"title":"New","cards":[
            {"type":"button","id":"b","cardTitle":"Join us","action":{"caption":"Go"}},
            {"type":"hologram","id":"h"}]},{"title":"","cards":[{"type":"feed","id":"f","data":{}}]}]}"""
        val sections = MelvelorJson.getInstance().decodeFromString(json, CommunitiesTabResponse::class).sections

        val items = sections.toListItems()
        // The section title and the button card's `cardTitle` become headers. The empty title adds
        // no header.
        assertEquals(listOf("New", "Join us"), items.filterIsInstance<CommunitiesTabListItem.Header>().map { it.title })
        assertEquals(
            listOf(ButtonCard::class, UnsupportedCard::class, FeedCard::class),
            items.filterIsInstance<CommunitiesTabListItem.Card>().map { it.communitiesTabCard::class },
        )
    }
}
