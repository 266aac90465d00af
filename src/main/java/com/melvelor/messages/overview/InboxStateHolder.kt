/*
 * Keeps one in-memory MessagesState for the inbox, which callers can read, replace or clear. It
 * also removes single items by building a copied state, and it clears the state when onLogout is
 * invoked. It registers itself as a listener with the SessionManager it is given.
 */
package com.melvelor.messages.overview

import com.melvelor.data.User
import com.melvelor.messages.overview.datasource.InboxMessages.InboxItem
import com.melvelor.messages.overview.datasource.MessagesDataSource.MessagesState
import com.melvelor.sessionstate.SessionManager
import com.melvelor.sessionstate.SessionStateHandler

class InboxStateHolder(sessionManager: SessionManager) : SessionStateHandler() {

    private var state: MessagesState? = null

    init {
        sessionManager.registerListener(this)
    }

    /**
     * Never edits the existing list: it copies items, removes the item and stores a copied state.
     * It returns false when no state is held, when items is null or when the item is absent.
     */
    fun removeMessage(item: InboxItem): Boolean {
        state?.let { state ->
            val items = state.messages.items
            if (items != null && items.contains(item)) {
                val remaining = items.toMutableList()
                // remove drops only the first equal element, so if an item appears twice, one copy
                // stays in the list.
                if (remaining.remove(item)) {
                    this.state = state.copy(messages = state.messages.copy(items = remaining))
                    return true
                }
            }
        }
        return false
    }

    override fun onLogout(user: User?) {
        state = null
    }

    fun getState() = state
    fun clearState() {
        state = null
    }

    fun setState(state: MessagesState) {
        this.state = state
    }
}
