package com.melvelor.messages.conversation.ui.photos.detail.logic

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvelor.data.ImageAssets
import com.melvelor.data.User
import com.melvelor.messages.conversation.api.ConversationProvider
import com.melvelor.messages.conversation.api.conversationOf
import com.melvelor.messages.conversation.model.Conversation
import com.melvelor.messages.conversation.model.Message
import com.melvelor.messages.conversation.ui.photos.tab.logic.isPhoto
import io.reactivex.Single
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

/** The conversation's pictures one by one, opened at the one with [selectedItemId]. */
class ConversationPhotosDetailViewModel(
    conversationProvider: ConversationProvider,
    me: Single<User>,
    selectedItemId: String,
) : ViewModel() {
    sealed class State {
        data object Loading : State()

        data class Loaded(val items: List<PhotoDetailsItem>, val initialSelectedIndex: Int) : State() {
            /** A picture with who sent it: [label] is their name. */
            data class PhotoDetailsItem(val message: Message, val photo: Photo, val avatar: ImageAssets?, val label: String)

            data class Photo(val id: String, val assets: ImageAssets)
        }
    }

    private val _state = MutableStateFlow<State>(State.Loading)
    val state: StateFlow<State> = _state

    init {
        viewModelScope.launch {
            val user = try { me.await() } catch (e: Exception) { null }
            conversationProvider.states().collect { state ->
                val conversation = state.conversationOf() ?: return@collect
                val items = conversation.messages.filter { it.isPhoto() }.map { it.reset().toItem(conversation, user) }
                _state.value = loadedState(_state.value, items, selectedItemId)
            }
        }
    }
}

private fun Message.toItem(conversation: Conversation, me: User?): ConversationPhotosDetailViewModel.State.Loaded.PhotoDetailsItem {
    val author = if (isByMe) me else (conversation as? Conversation.PrivateConversation)?.user
    return ConversationPhotosDetailViewModel.State.Loaded.PhotoDetailsItem(
        this,
        ConversationPhotosDetailViewModel.State.Loaded.Photo(id, assets!!),
        sender?.avatar ?: author?.picture?.squareAssets,
        sender?.name ?: author?.name.orEmpty(),
    )
}
