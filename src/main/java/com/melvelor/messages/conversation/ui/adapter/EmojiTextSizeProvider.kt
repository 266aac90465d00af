/*
 * Maps emoji-only text to a larger font size from dimension resources. One, two or three emoji
 * each get their own size, while mixed text or four or more emoji yield null.
 */
package com.melvelor.messages.conversation.ui.adapter

import com.melvelor.R
import com.melvelor.emoji.EmojiDetector
import d3.D3Client
import javax.inject.Inject

class EmojiTextSizeProvider @Inject constructor(
    private val emojiDetector: EmojiDetector,
    private val dimensionProvider: D3Client
) {

    fun getEmojiTextSize(text: String): Float? {
        // For example, text made of exactly two emoji and nothing else returns the
        // text_size_emoji_two dimension.
        return emojiDetector.detect(text).run {
            when (isEmojiOnly) {
                false -> null
                true -> when (emojiCount) {
                    1 -> dimensionProvider.getDimension(R.dimen.text_size_emoji_one)
                    2 -> dimensionProvider.getDimension(R.dimen.text_size_emoji_two)
                    3 -> dimensionProvider.getDimension(R.dimen.text_size_emoji_three)
                    else -> null
                }
            }
        }
    }
}
