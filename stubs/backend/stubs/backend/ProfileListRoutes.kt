/*
 * Stand-in backend, the own profile's list fields: `POST me/fields/<key>` with `ids` (comma-separated
 * option ids of `profile/fields`) stores the answers; the edit document shows two of them.
 */
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal fun profileListSection(account: StubBackend.Account): JsonObject = buildJsonObject {
    put("key", "More about me")
    put("items", JsonArray(listOf("Religion" to "religion", "Languages" to "languages").map { (title, key) ->
        buildJsonObject {
            put("type", "basic")
            put("title", title)
            put("value", account.fieldAnswers[key]?.joinToString(", ") { fieldOptions.getValue(key)[it - 1] })
            put("icon", null as String?)
            put("action", buildJsonObject { put("type", "url"); put("url", "pinkapp://profile_fill/$key") })
        }
    }))
}

internal fun StubBackend.profileListRoutes(exchange: HttpExchange, path: String): Pair<Int, JsonElement>? {
    if (!path.startsWith("me/fields/") || exchange.requestMethod != "POST") return null
    val key = path.substringAfterLast('/')
    val options = fieldOptions[key] ?: return 404 to apiError(404, "There is no such field.")
    return authorized(exchange) { account ->
        val ids = form(exchange)["ids"].orEmpty().split(',').filter { it.isNotEmpty() }.map { it.toIntOrNull() ?: 0 }
        if (ids.any { it !in 1..options.size }) return@authorized 400 to apiError(400, "Unknown option.")
        account.fieldAnswers = account.fieldAnswers + (key to ids)
        stored()
    }
}
