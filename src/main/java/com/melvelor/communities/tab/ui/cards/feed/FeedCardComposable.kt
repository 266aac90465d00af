/*
 * Renders a feed card: an optional header, its visible items and, when the card allows it, a
 * button that toggles between few and more items. The expanded flag is local UI state.
 * FeedCardState derives what to show from the card and that flag, and every item tap reaches
 * handleEvent as a CardClicked with the item's url.
 */
package com.melvelor.communities.tab.ui.cards.feed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import app.compose.theme.AppTheme
import com.melvelor.communities.tab.data.FeedCard
import com.melvelor.communities.tab.ui.CommunitiesTabDimens
import com.melvelor.communities.tab.ui.CommunitiesTabViewModel
import community.tab.CommunitiesTabCard

/** The feed: its newest items, a few at first and more once expanded. */
@Composable
fun FeedCardComposable(card: FeedCard, handleEvent: (CommunitiesTabViewModel.Event) -> Unit) {
    // Keyed on card.id, so a different card starts collapsed again, while the same card keeps its
    // state across recompositions.
    var expanded by remember(card.id) { mutableStateOf(false) }
    val state = FeedCardState(card, expanded)
    CommunitiesTabCard {
        Column(Modifier.padding(CommunitiesTabDimens.mediumPadding), verticalArrangement = Arrangement.spacedBy(CommunitiesTabDimens.smallPadding)) {
            state.header?.let { Text(it, style = AppTheme.typography.title) }
            state.visibleItems.forEach { item ->
                FeedCardItemComposable(
                    item,
                    onImageClick = { handleEvent(CommunitiesTabViewModel.Event.CardClicked(item.url)) },
                    onBodyClick = { handleEvent(CommunitiesTabViewModel.Event.CardClicked(item.url)) },
                )
            }
            if (state.expandable) {
                // A null button text shows as an empty label.
                TextButton(onClick = { expanded = !expanded }) { Text(state.collapseButtonText.orEmpty()) }
            }
        }
    }
}
