/*
 * Checks that TypingUsersFormatter, reading its strings from the app's Android resources, renders
 * no typists as empty text, one as a singular phrase and two as one plural sentence.
 */
package com.melvelor.messages.conversation

import org.robolectric.RuntimeEnvironment
import com.melvelor.messages.conversation.realtime.ConversationUpdate.UsersAreTyping.TypingUser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import platform.AndroidStringsProvider
import typingindicator.TypingUsersFormatter

@RunWith(RobolectricTestRunner::class)
class TypingUsersFormatterTest {
    /**
     * The strings provider wraps the Robolectric application, so the expected texts are the app's
     * real resource strings rather than fixed test values.
     */
    private val formatter = TypingUsersFormatter(AndroidStringsProvider(RuntimeEnvironment.getApplication()))

    @Test
    fun nobodyReadsEmptyOneNameIsSingularAndSeveralArePluralInOneList() {
        assertEquals("", formatter.formatTypingText(emptySet()))
        assertEquals("Mia is typing…", formatter.formatTypingText(setOf(TypingUser(1, "Mia"))))
        // Both names are joined into one sentence with a plural verb; the set has two users, so
        // this is the two-person case.
        assertEquals("Mia and Lena are typing…", formatter.formatTypingText(setOf(TypingUser(1, "Mia"), TypingUser(2, "Lena"))))
    }
}
