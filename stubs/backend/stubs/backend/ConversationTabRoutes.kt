/*
 * Stand-in backend, a conversation's header tabs (MessageRoutes.kt holds the conversations): the
 * chat, its photos and its links, the latter two computed by the app from the conversation's
 * messages; the link a text message carries, as its attachment, and who sent it; dialog cards
 * sent as messages.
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

/** A dialog card in a conversation: its title and its options (caption, subtitle, link). */
class StoredDialog(val title: String, val options: List<Triple<String, String, String>>)

/** A message from [from] that shows [dialog] as a card. */
fun StubBackend.sendDialog(conversation: MessageStore.StoredConversation, from: StubBackend.Account, dialog: StoredDialog) =
    messageStore.add(conversation, from.id, "").also { it.dialog = dialog }

/** Adds the dialog of [message], if it shows one, with the card's subtitles. */
internal fun messageDialogJson(json: JsonObjectBuilder, message: MessageStore.StoredMessage) {
    val dialog = message.dialog?.takeUnless { message.deleted } ?: return
    fun option(caption: String, url: String) = buildJsonObject {
        put("caption", caption)
        put("type", "url")
        put("url", url)
    }
    json.put("dialog", buildJsonObject {
        put("title", dialog.title)
        put("options", buildJsonArray { dialog.options.forEach { (caption, _, url) -> add(option(caption, url)) } })
    })
    json.put("dialogFacet", buildJsonObject {
        put("data", buildJsonObject {
            put("options", buildJsonArray {
                dialog.options.forEach { (caption, subtitle, url) ->
                    add(buildJsonObject {
                        put("option", option(caption, url))
                        put("metadata", buildJsonObject { put("subtitle", subtitle) })
                    })
                }
            })
        })
    })
}
