/*
 * Turns the conversation provider's loading states into links-tab states for as long as the view
 * model lives. The current user is read once first and passed to buildLoadedLinks with each loaded
 * state, along with a medium-style date formatter.
 */
package com.melvelor.messages.conversation.ui.links.logic

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvelor.data.User
import com.melvelor.messages.conversation.api.ConversationLoadingState
import com.melvelor.messages.conversation.api.ConversationProvider
import com.melvelor.messages.conversation.ui.links.data.ConversationLinksState
import io.reactivex.Single
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

/** The links sent in a conversation, from its provider, each with who sent it and when. */
class ConversationLinksViewModel(
    private val conversationProvider: ConversationProvider,
    private val me: Single<User>,
) : ViewModel() {
    private val _state = MutableStateFlow<ConversationLinksState>(ConversationLinksState.Loading)
    val state: StateFlow<ConversationLinksState> = _state

    init {
        viewModelScope.launch {
            // A failed user lookup does not stop the tab: the links are built with a null user.
            val user = try { me.await() } catch (e: Exception) { null }
            // Uses the medium style in the device's default locale, created once and reused for
            // every date.
            val format = DateFormat.getDateInstance(DateFormat.MEDIUM)
            // Every state the provider emits replaces the tab's state, until the flow ends or the
            // scope is cleared.
            conversationProvider.states().collect { state ->
                _state.value = when (state) {
                    is ConversationLoadingState.Loaded -> ConversationLinksState.Loaded(ConversationLinksKt.buildLoadedLinks(state, user) { date: Date -> format.format(date) })
                    is ConversationLoadingState.Empty -> ConversationLinksKt.buildEmptyLinks(state)
                    is ConversationLoadingState.Error -> ConversationLinksState.Error
                }
            }
        }
    }
}
