/*
 * Binds a UserListViewModel to the screen and draws its state: tabs and subtitle on top, then a
 * spinner, an error with retry, an empty message or a two-column grid, with any dialog over
 * everything. Events from the grid go straight back to view-model methods, and the grid asks for
 * the next page when its footer comes into view.
 */
package com.melvelor.userlist.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.compose.theme.AppTheme
import app.userlist.fixtures.UserListFactory
import com.melvelor.App
import com.melvelor.R
import com.melvelor.compose.components.FixedLazyVerticalStaggeredGrid
import com.melvelor.compose.components.PrimaryButton
import com.melvelor.compose.components.Tabs
import com.melvelor.compose.components.TabData
import com.melvelor.data.referrer.tracking.Referrer
import com.melvelor.userlist.data.UserListResponse
import com.melvelor.userlist.ui.viewmodel.UserListViewModel
import com.melvelor.userlist.ui.viewmodel.UserListViewState
import userlist.announcement.Announcement
import userlist.announcement.UserGridItemComposable

/**
 * The user list at [userListUrl] with its sibling lists as tabs; shows a spinner while the url is
 * null. [referrer] went along with the url already.
 */
@Composable
fun UserListComposable(
    userListUrl: String?,
    referrer: Referrer?,
    modifier: Modifier = Modifier,
) {
    // The view model belongs to the enclosing ViewModelStoreOwner, so it outlives recomposition
    // and configuration changes; the factory runs only when none exists yet.
    val viewModel: UserListViewModel = viewModel(
        factory = viewModelFactory {
            initializer { App.component.run { UserListViewModel(userListRepositoryCache, openUrlAction, v2Loader) } }
        },
    )
    // Reruns whenever the url changes, such as from null to the resolved link; null is skipped,
    // and open ignores the url already shown.
    LaunchedEffect(userListUrl) { userListUrl?.let(viewModel::open) }
    // The state is null until a repository is open, which shows the spinner.
    val state by viewModel.viewState.collectAsState()
    UserListContent(
        state = state,
        modifier = modifier,
        onTabSelected = viewModel::selectTab,
        onUserClick = viewModel::onUserClick,
        onUserDoubleClick = viewModel::onUserDoubleClick,
        onIconClick = viewModel::onIconClick,
        onRetry = viewModel::retry,
        onLoadMore = viewModel::loadMore,
        onDismissDialog = viewModel::dismissDialog,
    )
}

/** The list with made-up users, for previews: with [hasError] its error state. */
@Composable
fun UserListPreview(hasError: Boolean, hasNextPage: Boolean) {
    // Builds the state from a fixture, so nothing loads.
    UserListContent(UserListFactory.createDefaultUserList().copy(hasError = hasError, hasNextPage = hasNextPage))
}

/**
 * Every callback defaults to a no-op, so previews can pass only a state.
 */
@Composable
private fun UserListContent(
    state: UserListViewState?,
    modifier: Modifier = Modifier,
    onTabSelected: (TabData) -> Unit = {},
    onUserClick: (UserListResponse.UserListItem) -> Unit = {},
    onUserDoubleClick: (UserListResponse.UserListItem) -> Unit = {},
    onIconClick: (UserListResponse.UserListItem) -> Unit = {},
    onRetry: () -> Unit = {},
    onLoadMore: () -> Unit = {},
    onDismissDialog: () -> Unit = {},
) {
    Column(modifier.fillMaxSize()) {
        if (state != null && state.tabs.isNotEmpty()) {
            Tabs(state.tabs, state.selectedTab, onTabSelected)
        }
        state?.subtitle?.let {
            Text(it, Modifier.padding(horizontal = AppTheme.spacing.horizontal), style = AppTheme.typography.secondaryText)
        }
        when {
            // Order matters: loading wins over error, error over empty, and only a list with users
            // reaches the grid.
            state == null || state.isLoading -> Centered { CircularProgressIndicator(color = AppTheme.colors.primary) }
            state.hasError -> Centered {
                Text(stringResource(R.string.user_list_error), style = AppTheme.typography.body, textAlign = TextAlign.Center)
                PrimaryButton(onClick = onRetry) { Text(stringResource(R.string.user_list_retry)) }
            }
            // With no users and showEmpty false, the area below the tabs stays blank.
            state.items.isEmpty() -> if (state.showEmpty) Centered {
                // The backend's empty title wins over the app's own string.
                Text(state.labels.emptyTitle ?: stringResource(R.string.user_list_empty), style = AppTheme.typography.title, textAlign = TextAlign.Center)
                state.labels.emptyMessage?.let { Text(it, style = AppTheme.typography.body, textAlign = TextAlign.Center) }
            }
            else -> FixedLazyVerticalStaggeredGrid(
                columns = StaggeredGridCells.Fixed(2),
                contentPadding = PaddingValues(8.dp),
            ) {
                // The promo card, when present, spans both columns above the first user.
                state.promoDialog?.let {
                    item(span = StaggeredGridItemSpan.FullLine) { Announcement(it, Modifier.padding(8.dp)) }
                }
                // Keys are user ids, which keep the scroll position across appended pages; Compose
                // rejects duplicate keys, so each user id may appear only once in items.
                items(state.items, key = { it.user.id }) { item ->
                    UserGridItemComposable(
                        item = item,
                        onClick = { onUserClick(item) },
                        onDoubleClick = { onUserDoubleClick(item) },
                        onIconClick = { onIconClick(item) },
                    )
                }
                if (state.hasNextPage) {
                    item(span = StaggeredGridItemSpan.FullLine) {
                        // The footer composes only when scrolled near. Keyed on the item count,
                        // the effect asks again after each append while the footer stays in view.
                        // A failed page keeps the count the same, so no retry comes until the
                        // footer leaves and returns.
                        LaunchedEffect(state.items.size) { onLoadMore() }
                        Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
                            CircularProgressIndicator(color = AppTheme.colors.primary)
                        }
                    }
                }
            }
        }
    }
    // Drawn outside the column so it sits over the screen; a missing title or message leaves that
    // slot empty.
    state?.dialog?.let { dialog ->
        AlertDialog(
            onDismissRequest = onDismissDialog,
            confirmButton = { TextButton(onClick = onDismissDialog) { Text(stringResource(R.string.okay)) } },
            title = dialog.title?.let { { Text(it) } },
            text = dialog.message?.let { { Text(it) } },
        )
    }
}

@Composable
private fun Centered(content: @Composable () -> Unit) {
    // Fills the remaining space and centres its children, 16dp apart, inside 24dp of padding.
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) { content() }
}
