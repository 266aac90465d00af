/*
 * load blocks the caller; EmojiDataLoader calls it on the IO dispatcher until a table is cached.
 */
package com.melvelor.emoji.data

import kotlinx.serialization.Serializable

/** Where the emoji keyboard's table comes from: its categories in the order the keyboard shows them. */
interface EmojiDataSource {
    fun load(): List<EmojiDataLoader.CategoryData>
}

/**
 * Equality on both fields is what lets the recent list drop an earlier copy of a picked emoji.
 */
@Serializable
data class EmojiWithDescription(val emoji: String, val description: String)

/** The keyboard's categories; each has an icon in the keyboard's category row. */
enum class EmojiCategory { RECENT, SMILEYS, ANIMALS, FOOD, TRAVEL, ACTIVITY, OBJECTS, SYMBOLS, FLAGS }
