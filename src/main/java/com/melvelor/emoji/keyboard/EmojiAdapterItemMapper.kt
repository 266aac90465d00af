/*
 * Flattens loaded emoji data into one list for the keyboard adapter. Each category, in the order
 * given, adds an optional header followed by one item per emoji.
 */
package com.melvelor.emoji.keyboard

import com.melvelor.emoji.data.EmojiDataLoader

import javax.inject.Inject

class EmojiAdapterItemMapper @Inject constructor() {
    fun toAdapterItems(emojiData: EmojiDataLoader.EmojiData): List<EmojiKeyboardViewModel.EmojiAdapterItem> {
        return buildList {
            emojiData.categories.forEach { categoryData ->
                val categoryLabel = categoryData.name
                val categoryKey = categoryData.category
                val emojis = categoryData.emojis

                val emojiItems = emojis.map {
                    EmojiKeyboardViewModel.EmojiAdapterItem.EmojiItem(it)
                }

                addAll(
                    when {
                        // A header is added only for a non-empty name. Categories "Smileys" with
                        // two emojis and "" with one give: header, two items, one item. The
                        // unnamed emoji then directly follows the previous category's items.
                        categoryLabel.isNotEmpty() -> {
                            listOf(
                                EmojiKeyboardViewModel.EmojiAdapterItem.CategoryHeader(
                                    categoryLabel,
                                    categoryKey
                                )
                            ) + emojiItems
                        }

                        else -> {
                            emojiItems
                        }
                    }
                )
            }
        }
    }
}
