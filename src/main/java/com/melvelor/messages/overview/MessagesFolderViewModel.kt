/*
 * Loads one inbox folder into a StateFlow the screen observes, and copies each successful load
 * into the optional holder so that a returning screen starts from it. Chat-request answers and
 * folder actions both go through the data source inside viewModelScope and always end in a fresh
 * load, so the list settles on what the API returns. Errors are only logged, and the failed flag
 * is their one trace in the state.
 */
package com.melvelor.messages.overview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvelor.messages.overview.datasource.InboxMessages.InboxItem
import com.melvelor.messages.overview.datasource.MessagesDataSource
import com.melvelor.messages.overview.datasource.response.v3.PendingRequestResponse
import com.melvelor.messages.overview.datasource.MessagesDataSource.MessagesState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * An inbox folder's state: loaded from [dataSource], kept in [stateHolder] between screens, and
 * changed by the folder actions (archive, unarchive, delete) the API allows on a conversation.
 */
open class MessagesFolderViewModel(
    private val dataSource: MessagesDataSource,
    private val stateHolder: InboxStateHolder? = null,
) : ViewModel() {

    /**
     * Seeded from the holder, so with a holder the state can be non-null before load runs; without
     * a holder it starts null.
     */
    private val _state = MutableStateFlow(stateHolder?.getState())
    /** Null until the folder first loaded. */
    val state: StateFlow<MessagesState?> = _state

    private val _answering = MutableStateFlow<Pair<String, Boolean>?>(null)
    /** The chat request being answered, and whether it is accepted. */
    val answering: StateFlow<Pair<String, Boolean>?> = _answering

    fun load() {
        viewModelScope.launch { refresh() }
    }

    /**
     * A failed load replaces the state with an empty one flagged failed, while the holder keeps
     * the last good state.
     */
    private suspend fun refresh() {
        val state = try {
            dataSource.load().also { stateHolder?.setState(it) }
        } catch (e: Exception) {
            Timber.w(e, "Inbox folder failed")
            MessagesState(failed = true)
        }
        _state.value = state
        onLoaded(state)
    }

    /** Sends the answer to a chat request, one at a time; the folder then loads again. */
    fun answerRequest(request: PendingRequestResponse, accept: Boolean) {
        // A second answer while one is in flight is dropped, not queued.
        if (_answering.value != null) return
        _answering.value = request.id to accept
        viewModelScope.launch {
            try {
                dataSource.perform(if (accept) request.links.accept else request.links.decline)
            } catch (e: Exception) {
                Timber.w(e, "Answering request %s failed", request.id)
            }
            // The answer stays set until the reload finishes, so the request shows as in progress
            // until the new folder arrives.
            refresh()
            _answering.value = null
        }
    }

    protected open fun onLoaded(state: MessagesState) = Unit

    /** Swiped to the end: archives an inbox conversation, unarchives an archived one. */
    fun archiveOrUnarchive(item: InboxItem) {
        val links = item.response.links.folderActions
        perform(item, if (item.permissions.canBeArchived) links.archive else links.unarchive)
    }

    fun delete(item: InboxItem) = perform(item, item.response.links.folderActions.delete)

    /** The row leaves the folder at once; the folder is loaded again once the API took the action. */
    private fun perform(item: InboxItem, url: String?) {
        if (url.isNullOrBlank()) return
        // minus drops the first item equal to this one, and InboxItem equality follows its
        // response alone; a null list or a null state is left as it is.
        _state.value = _state.value?.let { it.copy(messages = it.messages.copy(items = it.messages.items?.minus(item))) }
        stateHolder?.removeMessage(item)
        viewModelScope.launch {
            try {
                dataSource.perform(url)
            } catch (e: Exception) {
                Timber.w(e, "Folder action %s failed", url)
            }
            // The reload runs even after a failed action, so a row the API kept comes back.
            load()
        }
    }
}
