/*
 * Turns the repository's boost state into the sheet's page state, and spends a boost on request.
 * flatMapLatest starts a fresh inner flow for each repository value and cancels the old one. While
 * a boost is active, the inner flow checks the clock again each second, so the countdown and the
 * change away from Active follow real time. Construction triggers one refresh, and refused
 * activations go to a channel that the fragment reads.
 */
package com.melvelor.boost

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvelor.boost.api.logic.BoostStateRepository
import com.melvelor.clock.MelvelorClock
import com.melvelor.network.NetworkCallException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The buy-boost sheet: a boost to spend, none (the packages to get more), or one that runs, with
 * its time left counted down each second.
 */
class BuyBoostViewModel(
    private val repository: BoostStateRepository,
    private val clock: MelvelorClock,
) : ViewModel() {

    /** The backend's message, each time it refused an activation (null when it gave none). */
    val activationFailed = Channel<String?>(Channel.BUFFERED)

    /**
     * stateIn with Eagerly starts collecting in viewModelScope at once, and the flow holds Loading
     * until the first page is emitted.
     */
    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    val state: StateFlow<BoostPageState> = repository.state.flatMapLatest { boost ->
        flow {
            // A null state, before the first refresh or after a logout clears it, shows Loading
            // and ends this inner flow.
            if (boost == null) return@flow emit(BoostPageState.Loading)
            while (true) {
                val now = clock.now()
                // Active is checked first, so a running boost shows its countdown even when
                // canBoost would also hold.
                val page = when {
                    boost.isActive(now) -> BoostPageState.Active(RemainingTime(boost.getSecondsRemaining(now)), boost.reachFactor)
                    boost.canBoost(now) -> BoostPageState.Available(boost.title, boost.subtitle, boost.reachFactor)
                    else -> BoostPageState.Inactive(boost.title, boost.subtitle, boost.reachFactor, boost.packages)
                }
                emit(page)
                // Only Active loops. Available and Inactive are emitted once, and the page changes
                // again only when the repository sends a new value.
                if (page !is BoostPageState.Active) break
                delay(1000)
            }
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, BoostPageState.Loading)

    init {
        viewModelScope.launch {
            try {
                repository.refresh()
            } catch (e: Exception) {
                Timber.w(e, "The boost state could not be loaded")
            }
        }
    }

    fun onAvailableClick() {
        viewModelScope.launch {
            try {
                repository.activate()
            } catch (e: Exception) {
                // Errors that are not network errors, and responses without a message, send null,
                // which the fragment turns into the generic error text.
                activationFailed.trySend((e as? NetworkCallException)?.errorResponse?.errorMessage)
            }
        }
    }

    sealed interface BoostPageState {
        data object Loading : BoostPageState

        sealed interface Loaded : BoostPageState

        data class Available(val title: String, val subtitle: String, val boostFactor: Float) : Loaded

        data class Inactive(val title: String, val subtitle: String, val boostFactor: Float, val packages: List<Package>) : Loaded

        data class Active(val remainingTime: RemainingTime, val boostFactor: Float) : Loaded
    }

    /** The time a boost still runs: "mm:ss", with hours in front once it is an hour or more. */
    data class RemainingTime(val seconds: Int) {
        /**
         * For example, 3725 seconds gives "1:02:05" and 125 seconds gives "02:05".
         */
        val label: String
            get() = if (seconds >= 3600) "%d:%02d:%02d".format(seconds / 3600, seconds % 3600 / 60, seconds % 60)
            else "%02d:%02d".format(seconds / 60, seconds % 60)
    }
}
