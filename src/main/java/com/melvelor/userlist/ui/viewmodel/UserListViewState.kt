package com.melvelor.userlist.ui.viewmodel

import com.melvelor.compose.components.TabData
import com.melvelor.data.PrinoZa
import com.melvelor.userlist.data.UserListResponse

/**
 * What a user list screen shows. [showEmpty] lets the empty state show when there are no users;
 * [promoDialog] is shown above the users, [dialog] over the screen.
 */
data class UserListViewState(
    val tabs: List<TabData>,
    val selectedTab: TabData?,
    val items: List<UserListResponse.UserListItem>,
    val showEmpty: Boolean,
    val dialog: PrinoZa?,
    val subtitle: String?,
    val labels: UserListResponse.Labels,
    val promoDialog: PrinoZa?,
    val isLoading: Boolean = false,
    val hasError: Boolean = false,
    val hasNextPage: Boolean = false,
)
