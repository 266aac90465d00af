/*
 * Stand-in backend, zapping and match: the deck of users around the signed-in user (those in the
 * same place, or everyone while the user has none), without the users they liked, passed or
 * blocked or who blocked them, labelled "Likes you" where they liked the user first; the passes; and the match info, with both users' photos, on a user both sides liked or on the user themselves (the debug menu's match screen).
 * Likes go through the user lists' `likes/out`, into the same store. The slideshow of a user
 * (its id is theirs) holds their photos.
 */
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

private const val DECK_SIZE = 10

internal fun StubBackend.zappingRoutes(exchange: HttpExchange, path: String): Pair<Int, JsonElement>? {
    val method = exchange.requestMethod
    return when {
        method == "GET" && path == "zapping/pop" -> authorized(exchange) { account ->
            200 to buildJsonObject {
                put("items", JsonArray(deckOf(account).map { user ->
                    buildJsonObject {
                        put("user", zappingUser(user))
                        if ((user.id to account.id) in likes) put("relationshipLabel", buildJsonObject { put("caption", "Likes you") })
                    }
                }))
            }
        }
        method == "POST" && path == "zapping/trackingAction" -> authorized(exchange) { account ->
            val form = form(exchange)
            val other = form["userId"]?.toLongOrNull() ?: return@authorized 400 to apiError(400, "userId is missing.")
            if (form["action"] == "pass") passes += account.id to other
            stored()
        }
        method == "GET" && path.startsWith("likes/matchInfo/") -> authorized(exchange) { account ->
            val other = accounts.values.firstOrNull { it.id == path.substringAfterLast('/').toLongOrNull() }
                ?: return@authorized 404 to apiError(404, "There is no such user.")
            if (other.id != account.id && ((account.id to other.id) !in likes || (other.id to account.id) !in likes)) {
                return@authorized 404 to apiError(404, "This is no match.")
            }
            200 to buildJsonObject {
                put("partnerId", other.id)
                put("partnerName", other.name)
                account.gallery().firstOrNull()?.let { put("userImage", photoJson(baseUrl, it, 0).getValue("assets")) }
                other.gallery().firstOrNull()?.let { put("partnerImage", photoJson(baseUrl, it, 0).getValue("assets")) }
                put("conversationUrl", "pinkapp://conversation/${other.id}")
            }
        }
        method == "GET" && path.startsWith("slideshow/") -> authorized(exchange) {
            val user = accounts.values.firstOrNull { it.id == path.substringAfter('/').toLongOrNull() }
                ?: return@authorized 404 to apiError(404, "There is no such slideshow.")
            200 to buildJsonObject {
                put("title", user.name)
                put("photos", JsonArray(user.gallery().mapIndexed { index, id -> photoJson(baseUrl, id, index) }))
            }
        }
        else -> null
    }
}

/** The deck: users around who are still to be liked or passed, in the order they joined. */
internal fun StubBackend.deckOf(account: StubBackend.Account): List<StubBackend.Account> {
    val me = account.id
    val done = (likes + passes).filter { it.first == me }.map { it.second }.toSet()
    val blocked = blocks.filter { it.first == me || it.second == me }.flatMap { listOf(it.first, it.second) }.toSet()
    return accounts.values
        .filter { it.id != me && it.id !in done && it.id !in blocked && (account.location == null || it.location == account.location) }
        .sortedBy { it.id }
        .take(DECK_SIZE)
}

private fun StubBackend.zappingUser(user: StubBackend.Account) = buildJsonObject {
    put("id", user.id)
    put("name", user.name)
    user.age?.let { put("age", it) }
    user.cityCaption?.let { put("locationCaption", it) }
    user.aboutMe?.let { put("aboutMe", it) }
    put("photos", JsonArray(user.gallery().mapIndexed { index, id -> photoJson(baseUrl, id, index) }))
}
