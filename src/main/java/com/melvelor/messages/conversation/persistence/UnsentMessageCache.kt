/*
 * Stores failed messages per conversation id in a concurrent map of immutable lists, replacing the
 * whole list on each change.
 */
package com.melvelor.messages.conversation.persistence

import com.melvelor.data.User
import com.melvelor.messages.conversation.model.Message
import com.melvelor.sessionstate.SessionStateHandler
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject

/** Keeps each conversation's messages whose sending failed, to send again, until the user logs out. */
class UnsentMessageCache @Inject constructor() : SessionStateHandler() {
    /**
     * An id has an entry only while it has at least one unsent message.
     */
    private val unsent = ConcurrentHashMap<String, List<Message>>()

    /** The unsent messages of the conversation [id], oldest first. */
    operator fun get(id: String): List<Message> = unsent[id].orEmpty()

    fun add(id: String, message: Message) {
        // merge stores listOf(message) for a new id and otherwise appends, so each list keeps the
        // order in which messages were added.
        unsent.merge(id, listOf(message), List<Message>::plus)
    }

    fun remove(id: String, message: Message) {
        // Removes the first equal message, since Message is a data class; when that empties the
        // list, returning null drops the id's entry. An id with no entry is left as it is.
        unsent.computeIfPresent(id) { _, messages -> (messages - message).ifEmpty { null } }
    }

    override fun onLogout(user: User?) = unsent.clear()
}
