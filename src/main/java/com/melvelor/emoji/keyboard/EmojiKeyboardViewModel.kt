/*
 * Turns loader results into adapter items and publishes them in a StateFlow that starts empty;
 * init runs an empty search so the full table loads at creation.
 */
package com.melvelor.emoji.keyboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvelor.emoji.data.EmojiCategory
import com.melvelor.emoji.data.EmojiDataLoader
import com.melvelor.emoji.data.EmojiWithDescription
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The emoji keyboard's list: the whole table, or the emojis found for the typed search. */
class EmojiKeyboardViewModel(
    private val loader: EmojiDataLoader,
    private val mapper: EmojiAdapterItemMapper,
) : ViewModel() {
    private val _items = MutableStateFlow<List<EmojiAdapterItem>>(emptyList())
    val items: StateFlow<List<EmojiAdapterItem>> = _items
    private var loading: Job? = null

    init {
        search("")
    }

    fun search(query: String) {
        // Cancelling the older job keeps a slow earlier search from overwriting a newer result.
        loading?.cancel()
        // The query is trimmed, so whitespace alone shows the full table, recent category
        // included.
        loading = viewModelScope.launch { _items.value = mapper.toAdapterItems(loader.load().search(query.trim())) }
    }

    /**
     * Changes only the loader's recent list; the shown items update at the next search.
     */
    fun emojiPicked(emoji: EmojiWithDescription) = loader.addRecent(emoji)

    sealed class EmojiAdapterItem {
        data class CategoryHeader(val name: String, val category: EmojiCategory) : EmojiAdapterItem()
        data class EmojiItem(val emojiWithDescription: EmojiWithDescription) : EmojiAdapterItem()
    }
}
