/*
 * Flattens response sections into list items in display order: a Header for each titled section,
 * then for each card an optional card Header followed by the Card itself, which carries its
 * section's title.
 */
package com.melvelor.communities.tab.ui

import com.melvelor.communities.tab.data.CommunitiesTabResponse

fun List<CommunitiesTabResponse.CommunitiesTabSection>.toListItems(): List<CommunitiesTabListItem> {
    val listItems: MutableList<CommunitiesTabListItem> = mutableListOf()
    forEach { section ->
        if (!section.title.isNullOrEmpty()) {
            listItems.add(
                CommunitiesTabListItem.Header(
                    icon = section.titleIcon,
                    title = section.title,
                    subtitle = section.header,
                    action = section.action
                )
            )
        }

        section.cards.forEach { card ->
            if (!card.cardTitle.isNullOrEmpty()) {
                listItems.add(
                    CommunitiesTabListItem.Header(
                        icon = null,
                        title = card.cardTitle!!,
                        subtitle = card.cardSubtitle,
                    )
                )
            }
            listItems.add(CommunitiesTabListItem.Card(card, section.title))
        }
    }
    return listItems
}
