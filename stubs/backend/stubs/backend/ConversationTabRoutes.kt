/*
 * Stand-in backend, a conversation's header tabs (MessageRoutes.kt holds the conversations): the
 * chat, its photos and its links, the latter two computed by the app from the conversation's
 * messages; the link a text message carries, as its attachment, and who sent it.
 */
package stubs.backend

import java.net.URI
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** Adds the tabs of [conversation] to its JSON. */
internal fun StubBackend.conversationTabsJson(json: JsonObjectBuilder, conversation: MessageStore.StoredConversation) {
    val url = "${baseUrl}conversations/${conversation.id}"
    json.put("tabs", buildJsonArray {
        listOf("chat" to "Chat", "photos" to "Photos", "links" to "Links").forEach { (type, caption) ->
            add(buildJsonObject {
                put("id", type)
                put("caption", caption)
                put("type", type)
                if (type != "chat") put("url", url)
            })
        }
    })
}

/**
 * Adds the first web link in the text of [message] as its attachment, titled by its host, and who
 * sent a message by another member, which the tabs show beside it.
 */
internal fun StubBackend.messageLinkJson(json: JsonObjectBuilder, viewer: StubBackend.Account, message: MessageStore.StoredMessage) {
    if (message.deleted) return
    if (message.author != viewer.id) accounts.values.firstOrNull { it.id == message.author }?.let { json.put("sender", buildJsonObject { put("name", it.name) }) }
    val link = LINK.find(message.text)?.value ?: return
    json.put("attachment", buildJsonObject {
        put("title", runCatching { URI(link).host }.getOrNull() ?: link)
        put("url", link)
    })
}

private val LINK = Regex("https?://\\S+")
