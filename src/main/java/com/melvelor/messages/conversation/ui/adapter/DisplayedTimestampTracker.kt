/*
 * Records which message ids start a new calendar day and answers lookups by id. updateTimestamps
 * must run first; shouldShowTimestamp is false for any id it did not record.
 */
package com.melvelor.messages.conversation.ui.adapter

import com.melvelor.messages.conversation.model.Message

import helper.DateFormatter2

import java.util.Date
import java.util.HashSet

import javax.inject.Inject

/**
 * Handles timestamp display logic.
 */
class DisplayedTimestampTracker @Inject constructor() {
    private val timestampMessageIds = HashSet<String>()

    fun updateTimestamps(messages: List<Message>) {
        timestampMessageIds.clear()

        // Walking the list in reverse, each message whose day differs from the message visited
        // just before it is recorded; the first message visited is recorded unless it falls on the
        // same day as Date(0L).
        var previousDate = Date(0L)
        messages.reversed().forEach { message ->
            if (message.date isDifferentDay previousDate) {
                timestampMessageIds.add(message.id)
            }
            previousDate = message.date
        }
    }

    fun shouldShowTimestamp(messageId: String): Boolean {
        return timestampMessageIds.contains(messageId)
    }

    private infix fun Date.isDifferentDay(other: Date): Boolean =
        !DateFormatter2.isSameDay(this, other)

}
