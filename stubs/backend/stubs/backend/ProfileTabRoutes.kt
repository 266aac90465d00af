/*
 * Stand-in for the backend's profile tab (not available here): answers `GET profile` with the tab
 * laid out for the signed-in account (an info card tells it to add a photo, or else to verify,
 * while it lacks one), and `POST profile/onlineStatus`, which flips the tab's toggle.
 */
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import java.util.Collections
import java.util.WeakHashMap
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** The ids of the accounts that hide their online status, per backend. */
private val onlineStatusHidden = Collections.synchronizedMap(WeakHashMap<StubBackend, MutableSet<Long>>())

private fun StubBackend.hiding(): MutableSet<Long> =
    onlineStatusHidden.getOrPut(this) { Collections.synchronizedSet(mutableSetOf()) }

internal fun StubBackend.profileTabRoutes(exchange: HttpExchange, path: String): Pair<Int, JsonElement>? =
    when {
        path == "profile" && exchange.requestMethod == "GET" -> authorized(exchange) { 200 to profileTab(it) }
        path == "profile/onlineStatus" && exchange.requestMethod == "POST" -> authorized(exchange) { account ->
            hiding().let { if (!it.remove(account.id)) it += account.id }
            stored()
        }
        else -> null
    }

private fun icon(key: String) = buildJsonObject { put("key", key) }

private fun item(type: String, vararg fields: Pair<String, Any>) = JsonObject(
    mapOf("itemType" to JsonPrimitive(type)) + fields.associate { (key, value) ->
        key to (value as? JsonElement ?: if (value is Number) JsonPrimitive(value) else JsonPrimitive(value.toString()))
    },
)

/** What the account lacks, first a photo, then a verification, with the link that mends it. */
private fun StubBackend.infoCard(account: StubBackend.Account) = when {
    account.photoId == null -> listOf("user", "Add a photo", "Profiles with a photo get more likes.", "Add photo", "pinkapp://photo")
    !isVerified(account) -> listOf("badgeVerified", "Verify your profile", "Show that you are who your photo shows.", "Verify", "pinkapp://verification")
    else -> null
}?.let { (key, title, message, caption, url) ->
    item("INFO_CARD", "icon" to icon(key), "title" to title, "message" to message, "url" to url,
        "data" to buildJsonObject { put("button", buildJsonObject { put("caption", caption); put("url", url) }) })
}

/** The score grows with what the account has filled in: its name and where it lives. */
private fun StubBackend.profileTab(account: StubBackend.Account): JsonObject {
    val score = listOf(account.name.isNotBlank(), account.location != null).count { it } * 50
    val vip = JsonObject(mapOf("light" to JsonPrimitive("FFBB0F"), "dark" to JsonPrimitive("FFBB0F")))
    return buildJsonObject {
        put("header", buildJsonObject {
            put("image", JsonArray(emptyList()))
            put("title", account.name)
            put("body", account.email)
        })
        put("items", JsonArray(listOfNotNull(
            item("PROFILE_SCORE", "title" to "Profile score", "score" to score, "url" to "pinkapp://profile_score",
                "message" to if (score < 100) "Tell us where you live to reach 100%." else "Your profile is complete."),
            item("DEFAULT", "icon" to icon("profile"), "title" to "Edit profile", "url" to "pinkapp://profile_edit"),
            item("LOCATION", "icon" to icon("home"), "title" to "Location", "subtitle" to (account.location ?: "Not set"),
                "url" to "pinkapp://profile_edit"),
            item("HORIZONTAL_TILES", "data" to JsonObject(mapOf("items" to JsonArray(listOf(
                buildJsonObject { put("icon", icon("heart")); put("title", "Likes"); put("url", "pinkapp://likes") },
                buildJsonObject {
                    put("icon", icon("crown")); put("title", "VIP"); put("url", "pinkapp://vip")
                    put("badge", buildJsonObject { put("key", "plus"); put("background", vip) })
                },
            ))))),
            item("PLAN_COMPARISON", "data" to buildJsonObject {
                put("tickIcon", icon("checkmark"))
                put("plans", JsonArray(listOf(buildJsonObject {
                    put("name", "VIP")
                    put("icon", icon("crown"))
                    put("accentColor", vip)
                    put("benefitsHeaderTitle", "What you get")
                    put("benefitsHeaderIcons", JsonArray(listOf(icon("user"), icon("crown"))))
                    put("selectedColumn", 1)
                    put("benefits", JsonArray(listOf("See who likes you", "Unlimited chats").map { name ->
                        buildJsonObject { put("name", name); put("values", JsonArray(listOf(JsonPrimitive(false), JsonPrimitive(true)))) }
                    }))
                    put("buttonOption", buildJsonObject { put("caption", "Get VIP"); put("url", "pinkapp://vip") })
                    put("url", "pinkapp://vip")
                })))
            }),
            item("DEFAULT", "icon" to icon("information"), "title" to "Settings", "url" to "pinkapp://settings"),
            infoCard(account),
        )))
        put("toggle", buildJsonObject {
            put("title", "Show when I am online")
            put("checked", account.id !in hiding())
            put("url", baseUrl + "profile/onlineStatus")
        })
    }
}
