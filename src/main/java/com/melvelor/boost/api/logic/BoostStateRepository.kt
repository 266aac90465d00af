/*
 * Holds the latest boost state in a StateFlow that both the button and the sheet observe. refresh
 * replaces the value, activate refreshes after the backend accepts the request, and clear resets
 * the value to null.
 */
package com.melvelor.boost.api.logic

import com.melvelor.boost.BoostState
import com.melvelor.boost.api.data.BoostResponse
import com.melvelor.network.CoroutineNetworkHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The user's boost as the backend last told it; null until the first refresh. */
class BoostStateRepository(private val networkHelper: CoroutineNetworkHelper) {
    private val mutableState = MutableStateFlow<BoostState?>(null)
    val state: StateFlow<BoostState?> = mutableState

    suspend fun refresh() {
        // The links and the status are fetched in turn; if either throws, the exception reaches
        // the caller and the previous value stays.
        mutableState.value = BoostState(networkHelper.get(networkHelper.getLinks().boost.status, BoostResponse::class))
    }

    /** Spends one of the user's boosts; the backend refuses when none is left or one runs. */
    suspend fun activate() {
        networkHelper.request(networkHelper.getLinks().boost.activate)
        // Reached only when the activate request did not throw, so a refused activation leaves the
        // old state in place.
        refresh()
    }

    fun clear() {
        mutableState.value = null
    }
}
