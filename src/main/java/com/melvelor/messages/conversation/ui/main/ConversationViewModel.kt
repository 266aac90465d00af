package com.melvelor.messages.conversation.ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvelor.messages.ConversationStartParams
import com.melvelor.messages.conversation.api.ConversationResponse
import com.melvelor.messages.conversation.logic.filterTabs
import com.melvelor.network.CoroutineNetworkHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/** The conversation screen's tabs: loaded with the conversation, opened at the start params' tab. */
class ConversationViewModel(
    private val startParams: ConversationStartParams,
    private val networkHelper: CoroutineNetworkHelper,
) : ViewModel() {
    private val _state = MutableStateFlow<ConversationState>(ConversationState.Loading)
    val state: StateFlow<ConversationState> = _state

    init {
        viewModelScope.launch {
            try {
                val response = networkHelper.get(startParams.url, ConversationResponse::class)
                val tabs = response.tabs.map { it.toTab() }.filterTabs()
                if (tabs.isNotEmpty()) _state.value = ConversationState.Loaded(startParams, tabs, tabs.findInitialTab(startParams), response)
            } catch (e: Exception) {
                Timber.w(e, "Tabs of %s failed", startParams.url)
            }
        }
    }

    fun selectTab(tab: ConversationState.ConversationTab) = _state.update { (it as? ConversationState.Loaded)?.selectTab(tab) ?: it }
}
