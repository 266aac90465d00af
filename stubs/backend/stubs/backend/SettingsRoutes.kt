/*
 * Stand-in for the backend's settings (not available here): the account's notification and privacy
 * toggles (`settings/notifications`, `privacy/list` and their updates, which answer the list as it
 * then stands), hiding the account (`hiding`: GET, POST hides, DELETE shows it again) and the
 * follow-us links.
 */
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import java.util.Collections
import java.util.WeakHashMap
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** What each account has changed, per backend: "<list>/<id>" to on or off, and "hidden". */
private val settings = Collections.synchronizedMap(WeakHashMap<StubBackend, MutableMap<Long, MutableMap<String, Boolean>>>())

fun StubBackend.settingsOf(account: StubBackend.Account): MutableMap<String, Boolean> =
    settings.getOrPut(this) { Collections.synchronizedMap(mutableMapOf()) }
        .getOrPut(account.id) { Collections.synchronizedMap(mutableMapOf()) }

/** Each list's toggles: id, title, description and whether it starts on. */
private val toggleLists = mapOf(
    "notifications" to listOf(
        Triple("messages", "New messages", "When someone writes to you") to true,
        Triple("likes", "Likes", "When someone likes you") to true,
        Triple("newsletter", "News", "Tips and offers by e-mail") to false,
    ),
    "privacy" to listOf(
        Triple("location", "Location", "") to false,
        Triple("onlineStatus", "Online status", "Show others when you are online") to true,
        Triple("visits", "Visits", "Let people see that you visited them") to true,
    ),
)

internal fun StubBackend.settingsRoutes(exchange: HttpExchange, path: String): Pair<Int, JsonElement>? {
    val method = exchange.requestMethod
    val list = when (path) {
        "settings/notifications", "settings/notifications/update" -> "notifications"
        "privacy/list", "privacy/update" -> "privacy"
        else -> null
    }
    return when {
        list != null && method == "GET" && !path.endsWith("update") -> authorized(exchange) { 200 to toggles(list, settingsOf(it)) }
        list != null && method == "POST" && path.endsWith("update") -> authorized(exchange) { account ->
            val form = form(exchange)
            val id = form["id"]?.takeIf { id -> toggleLists.getValue(list).any { it.first.first == id } }
                ?: return@authorized 400 to apiError(400, "Unknown setting.")
            settingsOf(account)["$list/$id"] = form["enabled"] == "1"
            200 to toggles(list, settingsOf(account))
        }
        path == "hiding" -> authorized(exchange) { account ->
            when (method) {
                "POST" -> settingsOf(account)["hidden"] = true
                "DELETE" -> settingsOf(account)["hidden"] = false
            }
            200 to buildJsonObject { put("hidden", settingsOf(account)["hidden"] == true); put("hiddenUntil", JsonNull) }
        }
        path == "socialmedia/followUsLinks" && method == "GET" -> authorized(exchange) {
            200 to buildJsonObject {
                put("title", "Follow us")
                put("links", JsonArray(listOf("Instagram", "TikTok").map { name ->
                    buildJsonObject { put("title", name); put("url", "https://example.com/${name.lowercase()}") }
                }))
            }
        }
        else -> null
    }
}

private fun toggles(list: String, stored: Map<String, Boolean>) = buildJsonObject {
    put("items", JsonArray(toggleLists.getValue(list).map { (texts, default) ->
        JsonObject(buildJsonObject {
            put("id", texts.first)
            put("title", texts.second)
            put("description", texts.third)
            put("enabled", stored["$list/${texts.first}"] ?: default)
        })
    }))
    put("showPersonalizedAds", list == "privacy")
}

/** The open reset links, by token, per backend: each one sets the password of its account once. */
private val resetTokens = Collections.synchronizedMap(WeakHashMap<StubBackend, MutableMap<String, String>>())

/** The link the backend e-mails to reset the password of [email]: a page at its site's root, which the app opens. */
fun StubBackend.resetLink(email: String): String {
    val token = java.util.UUID.randomUUID().toString()
    resetTokens.getOrPut(this) { Collections.synchronizedMap(mutableMapOf()) }[token] = email
    return java.net.URI(baseUrl).resolve("/password/reset?token=$token").toString()
}

/** The reset link last mailed to each address (the forgotten-password request), per backend. */
private val mailedLinks = Collections.synchronizedMap(WeakHashMap<StubBackend, MutableMap<String, String>>())

fun StubBackend.mailedResetLink(email: String): String? = mailedLinks[this]?.get(email)

internal fun StubBackend.mailResetLink(email: String) {
    mailedLinks.getOrPut(this) { Collections.synchronizedMap(mutableMapOf()) }[email] = resetLink(email)
}

internal fun StubBackend.takeResetToken(token: String): StubBackend.Account? =
    resetTokens[this]?.remove(token)?.let { accounts[it] }

/** `GET password` tells whether the account has a password; `POST password` changes it. */
internal fun StubBackend.passwordRoutes(exchange: HttpExchange, path: String): Pair<Int, JsonElement>? = when {
    path != "password" -> null
    exchange.requestMethod == "GET" -> authorized(exchange) { 200 to buildJsonObject { put("hasPassword", it.password.isNotEmpty()) } }
    exchange.requestMethod == "POST" -> authorized(exchange) { account ->
        val form = form(exchange)
        val password = form["password"].orEmpty()
        when {
            form["oldPassword"] != account.password -> 400 to apiError(400, "Your current password is not right.")
            password.isBlank() -> 400 to apiError(400, "Please choose a password.")
            password != form["password2"] -> 400 to apiError(400, "The new passwords differ.")
            else -> {
                accounts[account.email] = account.copy(password = password)
                stored()
            }
        }
    }
    else -> null
}
