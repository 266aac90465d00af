/*
 * Walks a text one grapheme at a time with ICU's BreakIterator and judges each grapheme by its
 * first code point, so one pass gives both the verdict and the count.
 */
package com.melvelor.emoji

import android.icu.lang.UCharacter
import android.icu.lang.UProperty
import android.icu.text.BreakIterator
import com.melvelor.sessionstate.SessionStateHandler
import javax.inject.Inject

/** Tells emoji-only texts and their emoji count for the chat, where such texts show larger. */
class EmojiDetector @Inject constructor() : SessionStateHandler() {

    /**
     * emojiCount counts every non-blank grapheme, whether or not it is an emoji.
     */
    data class Detection(val isEmojiOnly: Boolean, val emojiCount: Int)

    /** Counts the characters (as the user sees them, a flag or a family being one) outside blanks. */
    fun detect(text: String): Detection {
        val characters = BreakIterator.getCharacterInstance().apply { setText(text) }
        var start = characters.first()
        var count = 0
        var onlyEmoji = true
        var end = characters.next()
        while (end != BreakIterator.DONE) {
            val first = text.codePointAt(start)
            if (!UCharacter.isWhitespace(first)) {
                // A flag starts with a regional indicator, which is not extended-pictographic, so
                // the second check is what lets flags pass.
                count++
                onlyEmoji = onlyEmoji && (UCharacter.hasBinaryProperty(first, UProperty.EXTENDED_PICTOGRAPHIC) ||
                    UCharacter.hasBinaryProperty(first, UProperty.REGIONAL_INDICATOR))
            }
            start = end
            end = characters.next()
        }
        /**
         * "👍 👍" splits into 👍, space and 👍; the space is skipped, giving (true, 2). An empty or
         * blank text gives count 0, so isEmojiOnly is false.
         */
        return Detection(onlyEmoji && count > 0, count)
    }
}
