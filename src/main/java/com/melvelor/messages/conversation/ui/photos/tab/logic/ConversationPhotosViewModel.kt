/*
 * Builds the photos tab's list of picture messages from the conversation provider's stream of
 * states. The flow is shared eagerly in the view model's scope, so it starts at construction and
 * holds an empty list until the first state is mapped.
 */
package com.melvelor.messages.conversation.ui.photos.tab.logic

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvelor.data.referrer.tracking.Referrer
import com.melvelor.messages.conversation.api.ConversationProvider
import com.melvelor.messages.conversation.api.conversationOf
import com.melvelor.messages.conversation.model.Message
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/** The pictures sent in the conversation at [conversationUrl], newest first. */
class ConversationPhotosViewModel(
    val conversationUrl: String,
    val referrer: Referrer,
    val conversationProvider: ConversationProvider,
) : ViewModel() {
    /**
     * Each state becomes its conversation's messages filtered by isPhoto and reversed from the
     * conversation's order; a state with no conversation gives an empty list.
     */
    val photos: StateFlow<List<Message>> = conversationProvider.states()
        .map { state -> state.conversationOf()?.messages.orEmpty().filter { it.isPhoto() }.reversed() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
}

/**
 * Both parts are needed: the grid force-unwraps assets, so a message passing this check must have
 * them.
 */
internal fun Message.isPhoto() = assets != null && !isDeleted
