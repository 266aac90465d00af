/*
 * Reads the whole raw resource as one string on the caller's thread, then decodes it as a JSON
 * array of CategoryData with the app's shared Json setup.
 */
package com.melvelor.emoji.data

import android.content.Context
import com.melvelor.R
import com.melvelor.data.serialization.MelvelorJson
import kotlinx.serialization.builtins.ListSerializer
import javax.inject.Inject

/** The emoji table shipped with the app, `res/raw/emojis.json`. */
class LocalJsonEmojiDataSource @Inject constructor(
    private val context: Context,
    private val json: MelvelorJson,
) : EmojiDataSource {

    override fun load(): List<EmojiDataLoader.CategoryData> {
        // use closes the stream even when reading fails.
        val text = context.resources.openRawResource(R.raw.emojis).bufferedReader().use { it.readText() }
        return json.json.decodeFromString(ListSerializer(EmojiDataLoader.CategoryData.serializer()), text)
    }
}
