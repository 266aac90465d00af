/*
 * Keeps the parsed table in memory once the first load has read it on the IO dispatcher. Every
 * call rebuilds the category list, so the recent category reflects the picks made up to that
 * moment.
 */
package com.melvelor.emoji.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import javax.inject.Inject

/**
 * Reads the emoji table once and fills its recent category with the emojis picked since the app
 * started, the latest first.
 */
class EmojiDataLoader @Inject constructor(private val source: EmojiDataSource) {
    private var table: List<CategoryData>? = null
    private val recent = ArrayDeque<EmojiWithDescription>()

    suspend fun load(): EmojiData {
        val categories = table ?: withContext(Dispatchers.IO) { source.load() }.also { table = it }
        // The table's RECENT entry only marks where recent emojis go, and its emojis are swapped
        // for the deque. Any empty category, such as recent before any pick, is dropped.
        return EmojiData(
            categories.map { if (it.category == EmojiCategory.RECENT) it.copy(emojis = recent.toList()) else it }
                .filter { it.emojis.isNotEmpty() },
        )
    }

    fun addRecent(emoji: EmojiWithDescription) {
        // Removing first keeps each emoji in the deque once: picking A, B and then A again leaves
        // A, B. Past 16 entries the oldest falls off the end.
        recent.remove(emoji)
        recent.addFirst(emoji)
        if (recent.size > RECENT_MAX) recent.removeLast()
    }

    data class EmojiData(val categories: List<CategoryData>) {
        /** The emojis whose description holds [query], in their categories; recent ones are not repeated. */
        fun search(query: String): EmojiData = if (query.isEmpty()) this else EmojiData(
            categories.filter { it.category != EmojiCategory.RECENT }
                .map { category -> category.copy(emojis = category.emojis.filter { it.description.contains(query, ignoreCase = true) }) }
                .filter { it.emojis.isNotEmpty() },
        )
    }

    @Serializable
    data class CategoryData(val category: EmojiCategory, val name: String, val emojis: List<EmojiWithDescription>)

    private companion object {
        const val RECENT_MAX = 16
    }
}
