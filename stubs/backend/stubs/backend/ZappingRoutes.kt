/*
 * Stand-in backend, zapping and match: the deck of users around the signed-in user (those in the
 * same place, or everyone while the user has none), without the users they liked, passed or
 * blocked or who blocked them, labelled "Likes you" where they liked the user first, then the deck's other cards (a daily
 * streak, a question, a community, VIP), each given once; the passes; and the match info, with both users' photos, on a
 * user both sides liked, naming the two users' conversation, or on the user themselves (the debug menu's match screen).
 * Likes go through the user lists' `likes/out`, into the same store. The slideshow of a user
 * (its id is theirs) holds their photos.
 */
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import java.time.LocalDate
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

private const val DECK_SIZE = 10
private const val UPSELL_AFTER_LIKES = 2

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
                } + otherCards(account)))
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
                if (other.id != account.id) put("conversationUrl", "pinkapp://conversation/${conversation(account, other).id}")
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

/** What the deck's other cards come from: the days each account opened the deck, and the cards each was given. */
class ZappingStore {
    val days = ConcurrentHashMap<Long, MutableSet<LocalDate>>()
    val given = ConcurrentHashMap<Long, MutableSet<String>>()
}

private val zappingStores = Collections.synchronizedMap(WeakHashMap<StubBackend, ZappingStore>())

val StubBackend.zappingStore: ZappingStore get() = zappingStores.getOrPut(this) { ZappingStore() }

/**
 * The cards after the users, each given once: the days in a row the user opened the deck (once a day, from the second
 * day on), a question on a profile field they left open, a community they have not joined, and VIP to a user without it
 * who liked [UPSELL_AFTER_LIKES] users.
 */
private fun StubBackend.otherCards(account: StubBackend.Account): List<JsonObject> {
    val today = LocalDate.now()
    val days = zappingStore.days.getOrPut(account.id) { ConcurrentHashMap.newKeySet() }.apply { add(today) }
    val given = zappingStore.given.getOrPut(account.id) { ConcurrentHashMap.newKeySet() }
    val streak = generateSequence(today.minusDays(1)) { it.minusDays(1) }.takeWhile { it in days }.count()
    val question = listOf(
        Triple("job", "What do you do for a living?", account.job),
        Triple("aboutMe", "What should others know about you?", account.aboutMe),
        Triple("size", "How tall are you?", account.height),
    ).firstOrNull { it.third == null && "question:${it.first}" !in given }
    val community = communityStore.communities.firstOrNull { account.id !in communityStore.members(it) && "community:${it.id}" !in given }
    val cards = listOfNotNull(
        ("streak:$today" to buildJsonObject {
            put("streakCount", streak)
            put("streakItems", JsonArray((1..7).map { JsonPrimitive("Day $it") }))
        }).takeIf { streak > 0 },
        question?.let { (field, text) ->
            "question:$field" to buildJsonObject { put("question", text); put("url", "pinkapp://profile_fill/$field") }
        },
        community?.let {
            "community:${it.id}" to buildJsonObject {
                put("community", buildJsonObject {
                    put("id", it.id)
                    put("title", it.title)
                    put("description", it.description)
                    put("participants", memberPictures(it))
                    put("url", "pinkapp://communities/list")
                })
            }
        },
        ("upsell" to buildJsonObject {
            put("upsell", buildJsonObject {
                put("title", "See who likes you")
                put("description", "VIP members see everyone who liked them.")
                put("option", buildJsonObject { put("caption", "Become VIP"); put("type", "vip"); put("url", "pinkapp://vip") })
            })
        }).takeIf { !payments.vipPlans.containsKey(account.id) && likes.count { it.first == account.id } >= UPSELL_AFTER_LIKES },
    )
    return cards.filter { given.add(it.first) }.map { it.second }
}
