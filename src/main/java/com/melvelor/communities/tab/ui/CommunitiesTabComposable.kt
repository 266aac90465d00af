/*
 * Renders the communities tab as one scrolling column of sticky section headers and cards, with a
 * scroll-to-top button laid over its bottom end corner. CommunitiesTabList creates a single list
 * state shared by the column and the button, then hands the column's scope to addListItems.
 * addListItems walks the items in order: it emits each header as a pinned sticky header and each
 * card as a keyed item, choosing the card's composable from its runtime type. Every card
 * composable receives the same handleEvent callback, so user actions from any card travel back up
 * through one path.
 */
package com.melvelor.communities.tab.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.compose.theme.AppTheme

import com.melvelor.communities.tab.data.ButtonCard
import com.melvelor.communities.tab.data.CommunityListCard
import com.melvelor.communities.tab.data.EventListCard
import com.melvelor.communities.tab.data.FeedCard
import com.melvelor.communities.tab.data.FriendsCard
import com.melvelor.communities.tab.data.HorizontalUserListCard
import com.melvelor.communities.tab.data.HorizontalUserListDetailedCard
import com.melvelor.communities.tab.data.UnsupportedCard
import com.melvelor.communities.tab.data.UserListCard
import com.melvelor.communities.tab.data.AiUserListCard
import com.melvelor.communities.tab.ui.CommunitiesTabViewModel.Event
import com.melvelor.communities.tab.ui.cards.feed.FeedCardComposable
import com.melvelor.communities.tab.ui.cards.friendslist.FriendsCardComposable
import com.melvelor.communities.tab.ui.cards.userlist.AiUserListCardComposable
import com.melvelor.communities.tab.ui.cards.userlist.UserListCardComposable
import com.melvelor.communities.tab.ui.cards.userlist.HorizontalUserListCardComposable
import com.melvelor.communities.tab.ui.cards.userlist.HorizontalUserListDetailedCardComposable
import com.melvelor.compose.components.ScrollToTopButton

import communitycards.CommunityListCardComposable
import upcomingevents.EventListCardComposable
import buttoncard.ButtonCardComposable

@Composable
internal fun CommunitiesTabList(
    listItems: List<CommunitiesTabListItem>,
    handleEvent: (Event) -> Unit,
    modifier: Modifier = Modifier,
) {
    // One remembered state drives both the column and the button, so the button can read the
    // scroll position and scroll the list back.
    val lazyListState = rememberLazyListState()

    // The Box lets the button overlay the list rather than take space below it.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        LazyColumn(
            state = lazyListState,
            contentPadding = PaddingValues(bottom = CommunitiesTabDimens.cornerRadius),
        ) {
            // Passing the receiver in explicitly lets addListItems be a plain private function
            // rather than an extension.
            addListItems(listItems, handleEvent, this)
        }
        // Declared after the column so it draws on top of the list.
        ScrollToTopButton(state = lazyListState, modifier = Modifier.align(Alignment.BottomEnd))
    }
}

private fun addListItems(
    listItems: List<CommunitiesTabListItem>,
    handleEvent: (Event) -> Unit,
    lazyListScope: LazyListScope
) {
    // The index is the position in the whole list. It builds unique header keys and picks the
    // first header's spacing.
    listItems.forEachIndexed { index, item ->
        when (item) {
            is CommunitiesTabListItem.Header -> {
                // Lazy list keys must be unique, so the index is included. Two "Events" headers at
                // positions 0 and 5 get the keys "header 0: Events" and "header 5: Events" instead
                // of clashing.
                lazyListScope.stickyHeader(key = "header $index: ${item.title}") {
                    // An opaque surface in the screen background colour hides cards as they scroll
                    // under the pinned header.
                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        color = with(CommunitiesTabDimens) { AppTheme.colors.liveEventScreenBackground }
                    ) {
                        Column(modifier = Modifier.padding(bottom = 8.dp)) {
                            // The first header of the list gets a different top spacing
                            Spacer(
                                modifier = Modifier.height(
                                    if (index == 0) {
                                        CommunitiesTabDimens.cornerRadius
                                    } else {
                                        CommunitiesTabDimens.iconSize
                                    }
                                )
                            )
                            CommunitiesTabHeader(item, handleEvent)
                        }
                    }
                }
            }

            is CommunitiesTabListItem.Card -> {
                // The card id is the key, so ids must be unique across the list. Keying by id also
                // keeps a card's remembered state with it when the list reorders.
                lazyListScope.item(key = item.communitiesTabCard.id) {
                    Column {
                        // The spacer sits inside the item, so every card, including the first, has
                        // the same gap above it.
                        Spacer(modifier = Modifier.height(CommunitiesTabDimens.smallPadding))
                        // An UnsupportedCard draws nothing, but its item still adds the spacer
                        // above.
                        when (val card = item.communitiesTabCard) {
                            is EventListCard -> EventListCardComposable(card, handleEvent)
                            is UserListCard -> UserListCardComposable(card, handleEvent)
                            is FriendsCard -> FriendsCardComposable(card, handleEvent)
                            is ButtonCard -> ButtonCardComposable(card, handleEvent)
                            is CommunityListCard -> CommunityListCardComposable(card, handleEvent)
                            is HorizontalUserListCard -> HorizontalUserListCardComposable(
                                card,
                                handleEvent
                            )
                            is HorizontalUserListDetailedCard -> HorizontalUserListDetailedCardComposable(
                                card,
                                handleEvent
                            )
                            is FeedCard -> FeedCardComposable(card, handleEvent)
                            is UnsupportedCard -> Unit
                            is AiUserListCard -> AiUserListCardComposable(card, handleEvent)
                        }
                    }
                }
            }
        }
    }
}
