/*
 * Implementations keep pendingText and decide what sendTypingIndicator sends.
 */
package com.melvelor.messages.conversation.realtime

/** Tells the partners that the user writes, through [pendingText], the conversation's typing link. */
interface TypingIndicator {
    var pendingText: String?

    fun sendTypingIndicator()
}
