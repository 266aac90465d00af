/*
 * Holds the communities tab's screen state and its requests to open links. load fetches the tab's
 * link from the backend, turns the response's sections into list items and publishes them in
 * viewState. handleEvent turns taps into urls queued on the urls channel, which the screen
 * collects through urlsToOpen. A live event action posts to its url and then calls load again, so
 * the list shows the result.
 */
package com.melvelor.communities.tab.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.live.LiveEventAction
import com.melvelor.communities.tab.data.CommunitiesTabResponse
import com.melvelor.data.PrinoZa
import com.melvelor.network.CoroutineNetworkHelper
import com.melvelor.network.RxNetworkHelper
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import timber.log.Timber

/**
 * The communities tab: its sections from `links.communities.tab`, flattened into the list's items.
 * Taps on links open them; signing up for a live event or leaving it goes to the backend, and the
 * tab is loaded again.
 */
class CommunitiesTabViewModel(
    private val networkHelper: CoroutineNetworkHelper,
    private val rxNetworkHelper: RxNetworkHelper,
) : ViewModel() {

    /**
     * Starts with isLoading true and no items. load sets isLoading to false on both success and
     * failure, and a reload never sets it back to true, so the old items stay shown until new ones
     * arrive.
     */
    data class ViewState(val isLoading: Boolean = true, val listItems: List<CommunitiesTabListItem> = emptyList())

    sealed class Event {
        data class HeaderActionClicked(val option: PrinoZa.PrinoZaOption) : Event()

        data class PrinoZaOptionClicked(val option: PrinoZa.PrinoZaOption) : Event()

        data class CardClicked(val url: String?) : Event()

        data class LiveEventActionClicked(val action: LiveEventAction) : Event()

        /** A friend was tapped: their actions are offered, by the screen. */
        data class FriendClicked(val userId: Long) : Event()
    }

    private val _viewState = MutableStateFlow(ViewState())
    val viewState: StateFlow<ViewState> = _viewState.asStateFlow()

    /**
     * With UNLIMITED capacity, trySend never fails for lack of room: links sent while no screen is
     * collecting are buffered and delivered later, each to one collector.
     */
    private val urls = Channel<String>(Channel.UNLIMITED)

    /** The links the tab asks its screen to open. */
    val urlsToOpen = urls.receiveAsFlow()

    init {
        load()
    }

    fun load() {
        viewModelScope.launch {
            val items = try {
                networkHelper.get(networkHelper.getLinks().communities.tab, CommunitiesTabResponse::class).sections.toListItems()
            } catch (e: Exception) {
                Timber.w(e, "Communities tab failed")
                // On any failure the previous items are kept, so a failed reload does not empty
                // the list; on the first load they are the empty default.
                _viewState.value.listItems
            }
            _viewState.value = ViewState(isLoading = false, listItems = items)
        }
    }

    fun handleEvent(event: Event) {
        when (event) {
            is Event.HeaderActionClicked -> event.option.url?.let(urls::trySend)
            is Event.PrinoZaOptionClicked -> event.option.url?.let(urls::trySend)
            is Event.CardClicked -> event.url?.let(urls::trySend)
            is Event.FriendClicked -> Unit
            is Event.LiveEventActionClicked -> event.action.currentAction?.url?.let { url ->
                viewModelScope.launch {
                    try {
                        rxNetworkHelper.post(url, mapOf("eventId" to event.action.eventId)).await()
                    } catch (e: Exception) {
                        Timber.w(e, "Live event action failed")
                    }
                    // Reloads once the post has finished, whether it succeeded or failed.
                    load()
                }
            }
        }
    }

    /**
     * Ignores modelClass and always builds a CommunitiesTabViewModel, hence the unchecked cast.
     */
    class Factory(
        private val networkHelper: CoroutineNetworkHelper,
        private val rxNetworkHelper: RxNetworkHelper,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = CommunitiesTabViewModel(networkHelper, rxNetworkHelper) as T
    }
}
