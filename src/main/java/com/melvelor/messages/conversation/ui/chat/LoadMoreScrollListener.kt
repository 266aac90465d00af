/*
 * Asks for older messages once the list has scrolled so that the last adapter position is visible.
 * The callback fires only once per conversation, until setConversation is called again and clears
 * the loading flag. No request is made while the conversation is null or reports no older
 * messages.
 */
package com.melvelor.messages.conversation.ui.chat

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvelor.messages.conversation.model.Conversation
import com.melvelor.messages.conversation.ui.adapter.ConversationAdapter

class LoadMoreScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val adapter: ConversationAdapter,
    private val loadMoreCallback: () -> Unit
) : RecyclerView.OnScrollListener() {

    private var conversation: Conversation? = null
    private var isLoadingMore: Boolean = false

    /**
     * Callers have to call this when a new conversation arrives, because only this resets
     * isLoadingMore and allows the next load.
     */
    fun setConversation(conversation: Conversation?) {
        this.conversation = conversation
        isLoadingMore = false
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        conversation?.let { chat ->
            if (!isLoadingMore && chat.hasOlderMessages) {
                // The check is an exact match on the last position; with 10 items, the callback
                // fires only when position 9 is visible.
                if (layoutManager.findLastVisibleItemPosition() == adapter.itemCount - 1) {
                    // The flag is set before the callback runs, so scroll events that arrive
                    // during the load do not call it again.
                    isLoadingMore = true
                    loadMoreCallback.invoke()
                }
            }
        }
    }
}
