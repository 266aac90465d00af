/*
 * Models the rows of the communities tab list as a closed set, so a renderer's when over them must
 * handle both headers and cards.
 */
package com.melvelor.communities.tab.ui

import com.melvelor.communities.tab.data.CommunitiesTabCard
import com.melvelor.data.PrinoZa
import com.melvelor.icon.MelvelorIcon

/** One row of the communities tab's list: a header that sticks while its cards scroll, or a card. */
sealed class CommunitiesTabListItem {
    /**
     * action is optional and defaults to null, so a header need not offer one.
     */
    data class Header(
        val icon: MelvelorIcon?,
        val title: String,
        val subtitle: String?,
        val action: PrinoZa.PrinoZaOption? = null,
    ) : CommunitiesTabListItem()

    data class Card(val communitiesTabCard: CommunitiesTabCard, val sectionTitle: String?) : CommunitiesTabListItem()
}
