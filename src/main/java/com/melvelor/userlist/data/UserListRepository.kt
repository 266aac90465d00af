/*
 * Holds one paged user list as a StateFlow that starts at Loading. load replaces the state with
 * the first page or a failure, loadMore appends the page named by the current next link, and like
 * marks a user liked once the backend accepts it. All work runs in the instance's own scope, which
 * destroy ends.
 */
package com.melvelor.userlist.data

import com.melvelor.network.CoroutineNetworkHelper
import com.melvelor.network.RxNetworkHelper
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import timber.log.Timber

/**
 * One user list, loaded from [url] page by page. It outlives the screens showing it (see
 * [UserListRepositoryCache]), so a list switched away from and back keeps its pages.
 */
class UserListRepository(
    val url: String,
    private val networkHelper: CoroutineNetworkHelper,
    private val rxNetworkHelper: RxNetworkHelper,
) {
    sealed interface State {
        data object Loading : State

        data class Loaded(val response: UserListResponse, val loadingMore: Boolean = false) : State

        data class Failed(val message: String?) : State
    }

    /**
     * SupervisorJob keeps one failed request from cancelling the others; Main.immediate runs a
     * launch at once when the caller is already on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val _state = MutableStateFlow<State>(State.Loading)
    val state: StateFlow<State> = _state

    /** Loads the first page again, keeping what is shown until it arrives. */
    fun load() {
        // Failed goes back to Loading so a retry shows the spinner; Loaded stays, so the old pages
        // remain visible until the reply arrives.
        if (_state.value is State.Failed) _state.value = State.Loading
        scope.launch {
            // Success replaces every appended page with the new first page; a failure replaces
            // even loaded pages with Failed.
            _state.value = try {
                State.Loaded(networkHelper.get(url, UserListResponse::class).dedupeItems())
            } catch (e: Exception) {
                Timber.w(e, "User list %s failed", url)
                State.Failed(e.message)
            }
        }
    }

    /** Appends the next page; a user already shown from an earlier page stays in its place. */
    fun loadMore() {
        // This is a no-op unless a page is loaded, that page has a next link, and no page is
        // already on its way.
        val loaded = _state.value as? State.Loaded ?: return
        val next = loaded.response.next ?: return
        if (loaded.loadingMore) return
        // The flag is set before the launch, so a second call returns at the check above.
        _state.value = loaded.copy(loadingMore = true)
        scope.launch {
            // A failed page yields null, which leaves the shown pages alone instead of turning the
            // list into Failed.
            val page = try {
                networkHelper.get(next, UserListResponse::class)
            } catch (e: Exception) {
                Timber.w(e, "Next page of %s failed", url)
                null
            }
            // The state current on arrival is read, so a like applied in the meantime survives,
            // and the new Loaded clears loadingMore either way. Example: 20 users plus a page of
            // 20 with next null gives at most 40 users and no further page.
            _state.update { state ->
                val response = (state as? State.Loaded)?.response ?: return@update state
                State.Loaded(
                    if (page == null) response
                    else response.copy(items = response.items + page.items, next = page.next).dedupeItems()
                )
            }
        }
    }

    /** Likes the user at [likeUrl] and marks them liked in the list once the backend took it. */
    fun like(likeUrl: String, userId: Long) {
        // The list changes only after the post succeeds; a failed like is only logged.
        scope.launch {
            try {
                rxNetworkHelper.post(likeUrl, mapOf("userId" to userId.toString())).await()
                _state.update { state ->
                    if (state is State.Loaded) state.copy(response = state.response.withRelationUpdate(listOf(userId.toString()), true)) else state
                }
            } catch (e: Exception) {
                Timber.w(e, "Like of %d failed", userId)
            }
        }
    }

    fun destroy() = scope.cancel()

    class Factory @Inject constructor(
        private val networkHelper: CoroutineNetworkHelper,
        private val rxNetworkHelper: RxNetworkHelper,
    ) {
        fun create(url: String) = UserListRepository(url, networkHelper, rxNetworkHelper)
    }
}
