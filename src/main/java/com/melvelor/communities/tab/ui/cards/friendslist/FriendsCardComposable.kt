package com.melvelor.communities.tab.ui.cards.friendslist

import androidx.compose.runtime.Composable
import com.melvelor.communities.tab.data.FriendsCard
import com.melvelor.communities.tab.ui.CommunitiesTabViewModel
import com.melvelor.communities.tab.ui.cards.userlist.UserRow

/** The user's friends side by side; a tap offers to show the profile or write. */
@Composable
fun FriendsCardComposable(card: FriendsCard, handleEvent: (CommunitiesTabViewModel.Event) -> Unit) =
    UserRow(card.data.users, detailed = true) { handleEvent(CommunitiesTabViewModel.Event.FriendClicked(it.id)) }
