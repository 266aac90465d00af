/*
 * Stand-in backend, the inbox's extras: the user's matches (mutual likes without a conversation
 * yet), the chat requests waiting for the user's answer with accept and decline, and the dialog
 * card of an empty inbox; computed from the likes and conversations StubBackend stores.
 */
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** A first message from [from] that waits in [to]'s requests until [to] accepts or declines it. */
fun StubBackend.sendRequest(from: StubBackend.Account, to: StubBackend.Account, text: String) =
    conversation(from, to).also { it.requestFor = to.id; send(it, from, text) }

internal fun StubBackend.inboxRoutes(exchange: HttpExchange, path: String): Pair<Int, JsonElement>? {
    val parts = path.split('/')
    if (exchange.requestMethod != "POST" || parts.size != 3 || parts[0] != "requests" || parts[2] !in setOf("accept", "decline")) return null
    return authorized(exchange) { account ->
        val conversation = parts[1].toLongOrNull()?.let(messageStore.conversations::get)?.takeIf { it.requestFor == account.id }
            ?: return@authorized 404 to apiError(404, "There is no such request.")
        conversation.requestFor = null
        if (parts[2] == "decline") conversation.deletedBy += account.id
        stored()
    }
}

/** The inbox's matches, requests and, while it lists no conversation, its dialog card. */
internal fun StubBackend.inboxExtras(builder: JsonObjectBuilder, account: StubBackend.Account, empty: Boolean) = with(builder) {
    val talking = messageStore.conversations.values.filter { account.id in it.members && it.title == null && it.messages.isNotEmpty() }
        .flatMap { it.members }.toSet()
    val matches = likes.filter { it.first == account.id && (it.second to account.id) in likes }.map { it.second }
        .filter { it !in talking }.mapNotNull { id -> accounts.values.firstOrNull { it.id == id } }
    put("matches", JsonArray(matches.map(::userJson)))
    put("matchesUrl", "${baseUrl}likes/mutual")
    val requests = messageStore.conversations.values.filter { it.requestFor == account.id && it.messages.isNotEmpty() }
        .sortedByDescending { it.messages.last().sentAt }
    requests.firstOrNull()?.let { latest ->
        val from = accounts.values.first { it.id == latest.members.first { id -> id != account.id } }
        put("pendingRequests", buildJsonObject {
            put("count", requests.size)
            put("latest", buildJsonObject {
                put("id", latest.id.toString())
                put("user", userJson(from))
                put("message", latest.messages.first().text)
                put("links", buildJsonObject {
                    put("conversation", "${baseUrl}conversations/${latest.id}")
                    put("accept", "${baseUrl}requests/${latest.id}/accept")
                    put("decline", "${baseUrl}requests/${latest.id}/decline")
                })
            })
        })
    }
    if (empty && matches.isEmpty() && requests.isEmpty()) put("dialog", buildJsonObject {
        put("title", "No messages yet")
        put("message", "Find someone you like and say hello.")
        put("options", JsonArray(listOf(buildJsonObject {
            put("caption", "Find people")
            put("url", "pinkapp://zapping")
        })))
    })
}
