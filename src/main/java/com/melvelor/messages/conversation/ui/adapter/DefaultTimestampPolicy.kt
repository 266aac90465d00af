/*
 * Decides for each list position whether a timestamp goes before or after a message, using the
 * list last passed to setMessages. Until setMessages is called the list is empty, so every query
 * returns false.
 */
package com.melvelor.messages.conversation.ui.adapter

import com.melvelor.messages.conversation.model.Message

/**
 * Decides whether a timestamp is shown before or after a message.
 */
class DefaultTimestampPolicy(
    private val shouldShowTimestampAfter: (Message) -> Boolean,
) : TimestampPolicy {
    private var messages: List<Message> = emptyList()

    override fun setMessages(messages: List<Message>) {
        this.messages = messages
    }

    /**
     * Example: for authors A, A, B with no flagged or standalone messages, position 0 is true, 1
     * is false and 2 is true because the author changes.
     */
    override fun showTimestampBefore(position: Int): Boolean {
        if (!isValidIndex(position)) return false
        if (position == 0) return true

        val item = messages[position]
        val previous = messages[position - 1]
        val previousRequiresTimestamp =
            shouldShowTimestampAfter(previous) || previous.isStandalone
        if (previousRequiresTimestamp) return true

        return item.author != previous.author
    }

    override fun showTimestampAfter(position: Int): Boolean {
        if (!isValidIndex(position)) return false

        val item = messages[position]
        if (shouldShowTimestampAfter(item)) return true

        // The last message has no next item, so it counts as an author change and always gets a
        // timestamp after it.
        val next = messages.getOrNull(position + 1)
        val nextRequiresTimestamp = next?.isStandalone == true
        if (nextRequiresTimestamp) return true

        val sameAuthor = next != null && item.author == next.author
        return !sameAuthor
    }

    private fun isValidIndex(position: Int): Boolean =
        position in messages.indices
}
