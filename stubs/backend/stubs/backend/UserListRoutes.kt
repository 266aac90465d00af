/*
 * Stand-in backend, user lists: who liked the user, their matches (mutual likes), the likes they
 * sent, their visitors and the users they blocked, computed from what StubBackend stores; the
 * like sent from a list or the deck, answered with a match when the other user liked first; and
 * the unseen counts: the likes, matches and visits that came since the user last opened that list.
 */
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

private const val PAGE_SIZE = 20
private const val ONLINE_MILLIS = 10 * 60 * 1000L

internal fun StubBackend.userListRoutes(exchange: HttpExchange, path: String): Pair<Int, JsonElement>? {
    val method = exchange.requestMethod
    if (method == "POST" && path == "likes/out") return authorized(exchange) { account ->
        val other = form(exchange)["userId"]?.toLongOrNull()?.let(::accountById)
            ?: return@authorized 404 to apiError(404, "There is no such user.")
        like(account, other)
        200 to buildJsonObject { put("match", (other.id to account.id) in likes) }
    }
    if (method == "GET" && path == "unseen") return authorized(exchange) { account ->
        fun unseen(list: String) = (usersOf(account, list).size - (listSizesSeen[account.id to list] ?: 0)).coerceAtLeast(0)
        200 to buildJsonObject {
            put("likes", unseen("likes/in"))
            put("matches", unseen("likes/mutual"))
            put("visits", unseen("visits/in"))
            put("messages", unreadMessages(account))
        }
    }
    if (method != "GET" || path !in LISTS) return null
    return authorized(exchange) { account ->
        val page = exchange.requestURI.query.orEmpty().split('&')
            .firstOrNull { it.startsWith("page=") }?.removePrefix("page=")?.toIntOrNull() ?: 0
        val users = usersOf(account, path)
        listSizesSeen[account.id to path] = users.size
        val shown = users.drop(page * PAGE_SIZE).take(PAGE_SIZE)
        200 to buildJsonObject {
            put("items", JsonArray(shown.map { userItem(account, it) }))
            put("labels", buildJsonObject {
                put("screenTitle", LISTS.getValue(path))
                put("emptyTitle", "No one here yet")
            })
            if (path.startsWith("likes/")) put("tabs", JsonArray(LIKE_TABS.map { (tab, title) ->
                buildJsonObject {
                    put("id", tab)
                    put("title", title)
                    put("url", "${baseUrl}likes/$tab")
                    put("selected", path == "likes/$tab")
                }
            }))
            if (users.size > (page + 1) * PAGE_SIZE) put("next", "$baseUrl$path?page=${page + 1}")
        }
    }
}

private val LISTS = mapOf(
    "likes/in" to "Likes",
    "likes/mutual" to "Matches",
    "likes/out" to "Sent likes",
    "visits/in" to "Visitors",
    "blocks" to "Blocked users",
)

private val LIKE_TABS = listOf("in" to "Likes", "mutual" to "Matches", "out" to "Sent")

private fun StubBackend.accountById(id: Long) = accounts.values.firstOrNull { it.id == id }

/** The users of one list: likes, matches and sent likes leave out blocked users. */
private fun StubBackend.usersOf(account: StubBackend.Account, path: String): List<StubBackend.Account> {
    val me = account.id
    val likedMe = likes.filter { it.second == me }.map { it.first }.toSet()
    val likedByMe = likes.filter { it.first == me }.map { it.second }.toSet()
    val blocked = blocks.filter { it.first == me }.map { it.second }
    val ids = when (path) {
        "likes/in" -> likedMe - likedByMe - blocked.toSet()
        "likes/mutual" -> likedMe.intersect(likedByMe) - blocked.toSet()
        "likes/out" -> likedByMe - likedMe - blocked.toSet()
        "visits/in" -> synchronized(visits) { visits.filter { it.second == me }.map { it.first } }.reversed().distinct()
        else -> blocked
    }
    return ids.mapNotNull(::accountById)
}

private fun StubBackend.userItem(viewer: StubBackend.Account, user: StubBackend.Account) = buildJsonObject {
    put("user", buildJsonObject {
        put("id", user.id)
        put("name", user.name)
        user.age?.let { put("age", it) }
        user.cityCaption?.let { put("locationCaption", it) }
        user.gallery().firstOrNull()?.let { id -> put("picture", photoJson(baseUrl, id, 0)) }
        put("relationState", buildJsonObject { put("isLikedByMe", (viewer.id to user.id) in likes) })
        put("onlineStatus", buildJsonObject {
            put("isOnline", System.currentTimeMillis() - user.lastActiveMillis < ONLINE_MILLIS)
        })
    })
}
