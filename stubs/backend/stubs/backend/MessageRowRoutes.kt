/*
 * Stand-in backend, what a conversation's rows show beyond the text (MessageRoutes.kt holds the
 * messages): reactions, one emoji per member, given, changed and taken back, with who gave each;
 * pictures; notices with a button and a disclaimer; the sender of a group's message; audio
 * messages' files, served at their link; the message a reply answers; pinning and reporting a
 * message.
 */
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** A picture message from [from], blurred for the others when [reportable]. */
fun StubBackend.sendPicture(conversation: MessageStore.StoredConversation, from: StubBackend.Account, url: String, reportable: Boolean = false) =
    messageStore.add(conversation, from.id, "").also {
        it.picture = url
        it.reportable = reportable
    }

/** A notice from [from] with a button that opens [url], and the [disclaimer] above it. */
fun StubBackend.sendAction(conversation: MessageStore.StoredConversation, from: StubBackend.Account, text: String, caption: String, url: String, disclaimer: String? = null) =
    messageStore.add(conversation, from.id, text).also {
        it.action = caption to url
        it.disclaimer = disclaimer
    }

/** The row's parts of [message] as [viewer] sees it, added to its JSON. */
internal fun StubBackend.messageRowJson(json: JsonObjectBuilder, viewer: StubBackend.Account, conversation: MessageStore.StoredConversation, message: MessageStore.StoredMessage) {
    if (message.deleted) return
    val given = message.reactions.toMap()
    json.put("reactions", JsonArray(given.values.distinct().map { emoji ->
        buildJsonObject {
            put("emoji", emoji)
            put("count", given.values.count { it == emoji })
            put("isMine", given[viewer.id] == emoji)
        }
    }))
    message.picture?.let { url ->
        json.put("assets", buildJsonArray { add(buildJsonObject { put("url", url) }) })
        if (message.author != viewer.id) json.put("reportable", message.reportable)
    }
    message.action?.let { (caption, url) ->
        json.put("action", buildJsonObject {
            put("caption", caption)
            put("type", "url")
            put("url", url)
        })
    }
    message.disclaimer?.let { json.put("disclaimer", it) }
    if (message.audio != null) json.put("audioUrl", audioUrl(conversation, message))
    if (conversation.title != null) accounts.values.firstOrNull { it.id == message.author }?.let { json.put("sender", buildJsonObject { put("name", it.name) }) }
    if (conversation.title != null) json.put("senderContactable", message.author != viewer.id && message.author in conversation.members)
    json.put("pinned", message.pinned)
    message.replyTo?.let { answered ->
        json.put("replyTo", buildJsonObject {
            put("id", answered.id)
            put("title", accounts.values.firstOrNull { it.id == answered.author }?.name.orEmpty())
            put("text", if (answered.deleted) "" else answered.text)
        })
    }
}

/** Where an audio message's file is served, without a token, as from a file host. */
fun StubBackend.audioUrl(conversation: MessageStore.StoredConversation, message: MessageStore.StoredMessage) =
    "${baseUrl.removeSuffix("v2/")}audio/${conversation.id}/${message.id}"

/** The file of the audio message that `/audio/<conversation>/<message>` names. */
internal fun StubBackend.serveAudio(exchange: HttpExchange) {
    val (conversation, message) = exchange.requestURI.path.removePrefix("/audio/").split('/').let { it.getOrNull(0) to it.getOrNull(1) }
    val audio = conversation?.toLongOrNull()?.let(messageStore.conversations::get)?.messages?.firstOrNull { it.id == message && !it.deleted }?.audio
    exchange.sendResponseHeaders(if (audio == null) 404 else 200, audio?.size?.toLong() ?: -1)
    exchange.responseBody.use { body -> audio?.let(body::write) }
}

internal fun StubBackend.messageRowRoutes(exchange: HttpExchange, path: String): Pair<Int, JsonElement>? {
    val parts = path.split('/')
    if (parts.size != 5 || parts[0] != "conversations" || parts[2] != "messages" || parts[4] !in setOf("react", "reactions", "pin", "report")) return null
    return authorized(exchange) { account ->
        val conversation = parts[1].toLongOrNull()?.let(messageStore.conversations::get)?.takeIf { account.id in it.members }
        val message = conversation?.messages?.firstOrNull { it.id == parts[3] && !it.deleted }
            ?: return@authorized 404 to apiError(404, "There is no such message.")
        when {
            exchange.requestMethod == "POST" && parts[4] == "react" -> {
                val emoji = form(exchange)["emoji"]?.takeIf { it.isNotBlank() } ?: return@authorized 400 to apiError(400, "Pick an emoji.")
                if (message.reactions[account.id] == emoji) message.reactions.remove(account.id) else message.reactions[account.id] = emoji
                200 to messageJson(account, conversation, message)
            }
            exchange.requestMethod == "POST" && parts[4] == "pin" && (conversation.title == null || account.id in conversation.admins) -> {
                message.pinned = form(exchange)["pinned"] == "true"
                200 to messageJson(account, conversation, message)
            }
            parts[4] == "report" && message.author != account.id -> {
                val author = accounts.values.first { it.id == message.author }
                if (exchange.requestMethod == "GET") return@authorized 200 to reportDetails(author)
                val form = form(exchange)
                val reason = form["reason"]?.takeIf { it in REPORT_REASONS.map { (id, _) -> id } }
                    ?: return@authorized 400 to apiError(400, "Please pick a reason.")
                message.reports[account.id] = "$reason: ${form["text"].orEmpty()}"
                stored()
            }
            exchange.requestMethod == "GET" && parts[4] == "reactions" -> {
                val given = message.reactions.toMap()
                200 to buildJsonObject {
                    put("reactions", JsonArray(given.values.distinct().map { emoji ->
                        buildJsonObject {
                            put("emoji", emoji)
                            put("users", JsonArray(given.filterValues { it == emoji }.keys.mapNotNull { id -> accounts.values.firstOrNull { it.id == id } }.map { user ->
                                buildJsonObject {
                                    put("id", user.id)
                                    put("name", user.name)
                                }
                            }))
                        }
                    }))
                }
            }
            else -> 404 to apiError(404, "Not found: /$path")
        }
    }
}
