/*
 * Adds a single listener on the current-user topic of the given Pushinator, turns each event into
 * a ConversationUpdate with toUpdate, and forwards those for the chosen conversation to a
 * callback. start and stop pair up: start replaces any earlier listener, and stop removes it.
 */
package com.melvelor.messages.conversation.realtime

import com.melvelor.mqtt.client.topic.CurrentUserMQTTTopic
import com.melvelor.mqtt.parser.Pushinator
import com.melvelor.mqtt.parser.PushinatorEvent
import com.melvelor.mqtt.parser.PushinatorOnEventListener
import javax.inject.Inject
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

/**
 * Hears the user's MQTT events about one conversation while it is shown: a `message` event names
 * the conversation that got a message, a `typing` event the one written in and who writes, a
 * `seen` event who read it and when.
 */
class RealtimeConversationPushinatorUpdater(private val pushinator: Pushinator) {
    /**
     * The listener currently added to pushinator, or null when none is.
     */
    private var listener: PushinatorOnEventListener? = null

    fun start(conversationId: String, onUpdate: (ConversationUpdate) -> Unit) {
        // Removing the old listener first keeps at most one registered, so after two start calls
        // with different ids only the second conversation is heard.
        stop()
        // Events that do not parse, or that name another conversation, never reach onUpdate.
        listener = PushinatorOnEventListener(CurrentUserMQTTTopic) { event ->
            event.toUpdate()?.takeIf { it.conversationId == conversationId }?.let(onUpdate)
        }.also(pushinator::addListener)
    }

    fun stop() {
        // Does nothing when no listener is held.
        listener?.let(pushinator::removeListener)
        listener = null
    }

    /**
     * Each create gives a separate updater with its own listener slot.
     */
    class Factory @Inject constructor(private val pushinator: Pushinator) {
        fun create() = RealtimeConversationPushinatorUpdater(pushinator)
    }
}

/**
 * Reads the string content of the data object's conversation key; data that is not an object, or
 * that lacks the key, gives null. A numeric value such as 42 comes back as "42".
 */
internal fun PushinatorEvent.conversationId(): String? =
    (data as? JsonObject)?.get("conversation")?.jsonPrimitive?.content

private fun PushinatorEvent.toUpdate(): ConversationUpdate? {
    // An event without a conversation id maps to no update, whatever its kind.
    val id = conversationId() ?: return null
    return when (event) {
        "message" -> ConversationUpdate.NewMessage(id)
        "typing" -> {
            // A typing event with no user object maps to no update.
            val user = data!!.jsonObject["user"]?.jsonObject ?: return null
            val typing = ConversationUpdate.UsersAreTyping.TypingUser(user["id"]!!.jsonPrimitive.long, user["name"]?.jsonPrimitive?.content.orEmpty())
            ConversationUpdate.UsersAreTyping(id, setOf(typing))
        }
        "seen" -> data!!.jsonObject.let { ConversationUpdate.UserHasSeen(id, it["user"]!!.jsonPrimitive.long, it["timestamp"]!!.jsonPrimitive.long) }
        else -> null
    }
}
