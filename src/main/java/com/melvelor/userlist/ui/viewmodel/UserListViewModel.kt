/*
 * Keeps the open repository in a flow and follows its state, so opening another url switches what
 * the screen shows without a new view model. That state and the open dialog combine into the
 * single view state the composable draws.
 */
package com.melvelor.userlist.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation.OpenUrlAction
import com.melvelor.compose.components.TabData
import com.melvelor.data.PrinoZa
import com.melvelor.userlist.data.UserListRepository
import com.melvelor.userlist.data.UserListRepositoryCache
import com.melvelor.userlist.data.UserListResponse
import com.melvelor.v2.V2Loader
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Shows one list at a time, taken from [cache] by its url; a tab switches to the list its url
 * names. Tapping a user opens their profile, a double tap likes them.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class UserListViewModel(
    private val cache: UserListRepositoryCache,
    private val openUrl: OpenUrlAction,
    private val v2Loader: V2Loader,
) : ViewModel() {
    private val repository = MutableStateFlow<UserListRepository?>(null)
    private val dialog = MutableStateFlow<PrinoZa?>(null)

    /**
     * Null until the first open; flatMapLatest drops the old repository's state once another
     * opens, and Eagerly starts collecting at construction.
     */
    val viewState: StateFlow<UserListViewState?> = repository.filterNotNull()
        .flatMapLatest { it.state }
        .combine(dialog) { state, dialog -> state.toViewState(dialog) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** Shows the list at [url], loading it afresh. */
    fun open(url: String) {
        // The same url is a no-op, so a rerun effect does not reload; another url reuses its
        // cached repository, which shows its old pages while it reloads.
        if (repository.value?.url == url) return
        repository.value = cache.repositoryFor(url).also { it.load() }
    }

    /**
     * Tabs carry their url as metadata, so a tab without a string there does nothing.
     */
    fun selectTab(tab: TabData) = (tab.metadata as? String)?.let(::open)

    fun retry() = repository.value?.load()

    fun loadMore() = repository.value?.loadMore()

    fun onUserClick(item: UserListResponse.UserListItem) = openUrl("pinkapp://profile/${item.user.id}")

    fun onUserDoubleClick(item: UserListResponse.UserListItem) {
        // Without a loaded V2 document or a likes link, the double tap does nothing.
        val likeUrl = v2Loader.getV2OrNull()?.links?.likes?.out ?: return
        repository.value?.like(likeUrl, item.user.id)
    }

    fun onIconClick(item: UserListResponse.UserListItem) {
        // An item without an action clears any open dialog.
        dialog.value = item.priorityLikeHighlight?.action
    }

    fun dismissDialog() {
        dialog.value = null
    }

    private fun UserListRepository.State.toViewState(dialog: PrinoZa?): UserListViewState {
        // Any state but Loaded becomes an empty response with showEmpty false, so tabs and
        // subtitle disappear during loading or failure.
        val response = (this as? UserListRepository.State.Loaded)?.response ?: UserListResponse(showEmpty = false)
        val tabs = response.tabs.map { TabData(it.id, it.title, it.badge, metadata = it.url) }
        return UserListViewState(
            tabs = tabs,
            selectedTab = tabs.firstOrNull { tab -> response.tabs.any { it.id == tab.id && it.selected } } ?: tabs.firstOrNull(),
            items = response.items,
            showEmpty = response.showEmpty,
            dialog = dialog,
            subtitle = response.subtitle,
            labels = response.labels,
            promoDialog = response.promoDialog,
            isLoading = this is UserListRepository.State.Loading,
            hasError = this is UserListRepository.State.Failed,
            hasNextPage = response.next != null,
        )
    }
}
