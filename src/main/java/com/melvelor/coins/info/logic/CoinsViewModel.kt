package com.melvelor.coins.info.logic

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvelor.coins.info.api.CoinsInfoResponse
import com.melvelor.network.CoroutineNetworkHelper
import com.melvelor.transactions.api.TransactionsResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/** The wallet (balance, ways to earn coins) and its history, page by page. */
class CoinsViewModel(private val networkHelper: CoroutineNetworkHelper) : ViewModel() {
    private val mutableState = MutableStateFlow<CoinsState>(CoinsState.Loading)
    val state: StateFlow<CoinsState> = mutableState

    private val mutableHistory = MutableStateFlow<List<TransactionsResponse.Transaction>?>(null)
    val history: StateFlow<List<TransactionsResponse.Transaction>?> = mutableHistory

    /** Set when the first load failed: the screen then says so and closes. */
    val loadFailed = MutableStateFlow(false)

    /** The next page of the history; null once the last page came. */
    var nextPageToken: String? = null
        private set

    init {
        viewModelScope.launch {
            try {
                mutableState.value = CoinsState.Loaded(networkHelper.get(networkHelper.getLinks().virtualCurrency.info, CoinsInfoResponse::class))
            } catch (e: Exception) {
                Timber.w(e, "The coins could not be loaded")
                loadFailed.value = true
            }
        }
    }

    /** Loads the first page of the history, or the next one when some came already. */
    fun loadHistory() {
        val loaded = mutableHistory.value
        if (loaded != null && nextPageToken == null) return
        viewModelScope.launch {
            try {
                val url = networkHelper.getLinks().virtualCurrency.history + (nextPageToken?.let { "?pageToken=$it" } ?: "")
                val page = networkHelper.get(url, TransactionsResponse::class)
                nextPageToken = page.nextPageToken
                mutableHistory.value = loaded.orEmpty() + page.items
            } catch (e: Exception) {
                Timber.w(e, "The coins history could not be loaded")
            }
        }
    }
}
