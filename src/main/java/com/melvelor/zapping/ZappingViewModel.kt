/*
 * Keeps the deck in one StateFlow whose list changes only through setCards, which also mirrors the
 * list into the user store. Requests to the screen go through an unlimited channel. The boost
 * header is derived from the boost repository with a per-second ticker, and the filter dot comes
 * from two fetched filter documents.
 */
package com.melvelor.zapping

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.melvelor.boost.BuyBoostViewModel.RemainingTime
import com.melvelor.boost.api.logic.BoostStateRepository
import com.melvelor.clock.MelvelorClock
import com.melvelor.filter.FilterList
import com.melvelor.filter.FilterResponse
import com.melvelor.filter.FilterViewModel
import com.melvelor.profile.data.ProfileFields
import platform.StringsProvider
import com.melvelor.network.CoroutineNetworkHelper
import com.melvelor.network.RxNetworkHelper
import com.melvelor.tracker.EventTracker
import com.melvelor.zapping.model.LikeAnswer
import com.melvelor.zapping.model.ZappingResponse
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import timber.log.Timber
import zapping.ZappingCardsPair

/**
 * The deck: the cards the backend gave, the top one first. A vote takes the top card off at once
 * and tells the backend; a like answered with a match asks for the match screen. The next cards
 * are fetched when the deck runs low. The header shows the user's boost while it runs.
 */
class ZappingViewModel(
    private val networkHelper: CoroutineNetworkHelper,
    private val rxNetworkHelper: RxNetworkHelper,
    private val zappingUserStore: ZappingUserStore,
    @JvmField val eventTracker: EventTracker,
    private val boostStateRepository: BoostStateRepository,
    private val clock: MelvelorClock,
    private val strings: StringsProvider,
) : ViewModel() {

    data class State(val cards: List<ZappingCard> = emptyList(), val loading: Boolean = true) {
        /**
         * The top card and the one beneath it, or null on an empty deck: cards [A, B, C] give (A,
         * B), and cards [A] give (A, null).
         */
        val pair: ZappingCardsPair? get() = cards.firstOrNull()?.let { ZappingCardsPair(it, cards.getOrNull(1)) }
    }

    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state.asStateFlow()

    /**
     * With unlimited capacity, send never suspends and trySend never fails for lack of room, so
     * effects wait until the fragment collects them.
     */
    @JvmField
    val sideEffects = Channel<ZappingSideEffect>(Channel.UNLIMITED)
    /**
     * receiveAsFlow hands each effect to one collector only, so it is not replayed when collection
     * restarts.
     */
    val sideEffectFlow = sideEffects.receiveAsFlow()

    val currentCard: ZappingCard? get() = _state.value.cards.firstOrNull()

    /** The header's boost badge: whether a boost runs, and its time left, counted down each second. */
    data class BoostHeader(val isBoosting: Boolean = false, val timerText: String? = null)

    /**
     * flatMapLatest cancels the running ticker whenever the repository emits a new boost. While a
     * boost is active the label is re-emitted every second, for example 65 and then 64 seconds
     * left. Once the boost is inactive, one empty header is emitted and the flow ends. Eagerly
     * starts all this at creation.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val boostHeader: StateFlow<BoostHeader> = boostStateRepository.state.flatMapLatest { boost ->
        flow {
            while (true) {
                val now = clock.now()
                if (boost == null || !boost.isActive(now)) return@flow emit(BoostHeader())
                emit(BoostHeader(true, RemainingTime(boost.getSecondsRemaining(now)).label))
                delay(1000)
            }
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, BoostHeader())

    /**
     * The deck load and the boost refresh start in parallel, and a failed refresh is only logged.
     */
    init {
        load()
        viewModelScope.launch {
            try {
                boostStateRepository.refresh()
            } catch (e: Exception) {
                Timber.w(e, "The boost state could not be loaded")
            }
        }
    }

    fun load() {
        viewModelScope.launch {
            try {
                val url = networkHelper.getLinks().zapping.pop
                // Items that toCard cannot map are dropped.
                val fresh = networkHelper.get(url, ZappingResponse::class).items.mapNotNull { it.toCard() }
                // Applied to the list as it stands when the response arrives, so votes made in the
                // meantime stay applied; a fresh card equal to one already present is skipped.
                setCards { cards -> cards + fresh.filter { it !in cards } }
            } catch (e: Exception) {
                Timber.w(e, "Zapping deck failed")
            }
            // Runs after success and failure alike, so a failed first load ends in the empty
            // message.
            _state.update { it.copy(loading = false) }
        }
    }

    /**
     * The user liked, or passed when [like] is false, [card]; it leaves the deck. The next cards
     * are asked for once the backend has the vote, so that it leaves out the user voted on.
     */
    fun vote(card: ZappingCard, like: Boolean) {
        // Removed before the request, so the next card shows at once.
        setCards { cards -> cards - card }
        viewModelScope.launch {
            ZappingCardIds.idOf(card)?.let { sendVote(it, like) }
            // Checked after the vote finishes: voting on the second-to-last card leaves 1 card and
            // fetches more. Failures are caught inside sendVote, so this check still runs.
            if (_state.value.cards.size <= 1) load()
        }
    }

    private suspend fun sendVote(userId: Long, like: Boolean) {
        try {
            val links = networkHelper.getLinks()
            // A like posts the user id to the likes link, and a matching answer queues ShowMatch.
            // A pass is posted to the tracking link with the action pass.
            if (like) {
                val answer = rxNetworkHelper.postWithParams(links.likes.out, mapOf("userId" to "$userId"), LikeAnswer::class.java).await()
                if (answer.match) sideEffects.send(ZappingSideEffect.ShowMatch(userId))
            } else {
                rxNetworkHelper.post(links.zapping.trackingAction, mapOf("userId" to "$userId", "action" to "pass")).await()
            }
        } catch (e: Exception) {
            // Errors are logged and swallowed, and the card stays out of the deck.
            Timber.w(e, "Vote on %d failed", userId)
        }
    }

    /** A tapped card: a user's opens their profile, a community's its page, a question where it is answered. */
    fun openProfile(card: ZappingCard) {
        // A user card yields a profile opening. Community and question cards yield their url when
        // they have one, and other kinds do nothing.
        ZappingCardIds.idOf(card)?.let { sideEffects.trySend(ZappingSideEffect.OpenProfile(it)) }
        ((card as? ZappingCard.CommunityRecommendationCard)?.url ?: (card as? ZappingCard.QuestionCard)?.url)?.let { sideEffects.trySend(ZappingSideEffect.OpenUrl(it)) }
    }

    private val _filterActive = MutableStateFlow(false)

    /** Whether the saved filter narrows the search, which the header's filter dot shows. */
    val filterActive: StateFlow<Boolean> = _filterActive.asStateFlow()

    /** Reads the saved filter, which the filter screen may have changed since. */
    fun loadFilter() {
        viewModelScope.launch {
            try {
                val fields = networkHelper.get(FilterViewModel.FIELDS_PATH, ProfileFields::class)
                // The filter counts as active when any entry built from the fields and the saved
                // filter is active; on failure the previous value stays.
                _filterActive.value = FilterList(fields, networkHelper.get(FilterViewModel.PATH, FilterResponse::class), strings).any { it.isActive() }
            } catch (e: Exception) {
                Timber.w(e, "The filter could not be loaded")
            }
        }
    }

    fun onFiltersClicked() {
        sideEffects.trySend(ZappingSideEffect.OpenFilters)
    }

    fun onBoostClicked() {
        sideEffects.trySend(ZappingSideEffect.OpenUrl("pinkapp://boost?referrer=zapping"))
    }

    private fun setCards(change: (List<ZappingCard>) -> List<ZappingCard>) {
        _state.update { it.copy(cards = change(it.cards)) }
        // The store receives the list as it stands right after the update.
        zappingUserStore.updateFromCards(_state.value.cards)
    }

    /**
     * Ignores modelClass and always builds a ZappingViewModel, so it may only be asked for that
     * class.
     */
    class Factory(
        private val networkHelper: CoroutineNetworkHelper,
        private val rxNetworkHelper: RxNetworkHelper,
        private val zappingUserStore: ZappingUserStore,
        private val eventTracker: EventTracker,
        private val boostStateRepository: BoostStateRepository,
        private val clock: MelvelorClock,
        private val strings: StringsProvider,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            ZappingViewModel(networkHelper, rxNetworkHelper, zappingUserStore, eventTracker, boostStateRepository, clock, strings) as T
    }
}
