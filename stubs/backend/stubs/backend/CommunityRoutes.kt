/*
 * Stand-in backend, communities: the communities it holds and who joined them, computed into the
 * communities tab (the user's communities with a feed of who joined them lately, the others to
 * discover, the user's friends, who are their matches, the upcoming events of the user's
 * communities, and the people in the user's communities), the list of all communities, a
 * community's preview with its members' pictures, joining one, and signing up for an event or leaving it.
 */
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class CommunityStore {
    data class Community(val id: Long, val title: String, val description: String, val language: String?)

    private val ids = AtomicLong(500)
    val communities = CopyOnWriteArrayList<Community>()

    /** Who joined which community, as (community id, account id), in the order they joined. */
    val joins = CopyOnWriteArrayList<Pair<Long, Long>>()

    fun add(title: String, description: String = "", language: String? = null) =
        Community(ids.incrementAndGet(), title, description, language).also { communities += it }

    fun members(community: Community) = joins.filter { it.first == community.id }.map { it.second }

    fun join(community: Community, account: StubBackend.Account) {
        if (account.id !in members(community)) joins += community.id to account.id
    }

    data class Event(val id: String, val communityId: Long, val name: String, val text: String, val subtitle: String)

    val events = CopyOnWriteArrayList<Event>()

    /** Who signed up for which event, as (event id, account id). */
    val registrations = CopyOnWriteArrayList<Pair<String, Long>>()

    fun addEvent(community: Community, name: String, text: String = "", subtitle: String = "") =
        Event("event-${ids.incrementAndGet()}", community.id, name, text, subtitle).also { events += it }
}

private val stores = Collections.synchronizedMap(WeakHashMap<StubBackend, CommunityStore>())

val StubBackend.communityStore: CommunityStore get() = stores.getOrPut(this) { CommunityStore() }

internal fun StubBackend.communityRoutes(exchange: HttpExchange, path: String): Pair<Int, JsonElement>? {
    val store = communityStore
    val method = exchange.requestMethod
    fun community(): CommunityStore.Community? = path.split('/').getOrNull(1)?.toLongOrNull()?.let { id -> store.communities.firstOrNull { it.id == id } }
    return when {
        method == "GET" && path == "communities/tab" -> authorized(exchange) { 200 to communitiesTab(store, it) }
        method == "GET" && path == "communities/list" -> authorized(exchange) {
            200 to buildJsonObject { put("items", JsonArray(store.communities.map { communityCard(store, it) })) }
        }
        method == "GET" && path.matches(Regex("communities/\\d+/preview")) -> authorized(exchange) { account ->
            val community = community() ?: return@authorized 404 to apiError(404, "There is no such community.")
            val members = store.members(community)
            200 to buildJsonObject {
                community.language?.let { put("mainLanguage", buildJsonObject { put("name", it); put("label", "We speak $it") }) }
                put("descriptionHeader", "About ${community.title}")
                put("descriptionText", community.description)
                put("participantsHeader", "Members")
                put("participantsCount", "${members.size}")
                put("participantsList", memberPictures(community))
                put("whyJoinHeader", "Why join?")
                put("whyJoinList", JsonArray(listOf(buildJsonObject {
                    put("title", "Meet people who share this")
                    put("icon", buildJsonObject { put("key", "users") })
                })))
                if (account.id !in members) put("joinAction", buildJsonObject {
                    put("caption", "Join community")
                    put("url", "${baseUrl}communities/${community.id}/join")
                })
            }
        }
        method == "POST" && path.matches(Regex("communities/\\d+/join")) -> authorized(exchange) { account ->
            val community = community() ?: return@authorized 404 to apiError(404, "There is no such community.")
            store.join(community, account)
            stored()
        }
        method == "POST" && (path == "communities/events/register" || path == "communities/events/unregister") -> authorized(exchange) { account ->
            val eventId = form(exchange)["eventId"]
            val event = store.events.firstOrNull { it.id == eventId } ?: return@authorized 404 to apiError(404, "There is no such event.")
            val community = store.communities.first { it.id == event.communityId }
            if (account.id !in store.members(community)) return@authorized 403 to apiError(403, "Join ${community.title} first.")
            if (path.endsWith("/register")) store.registrations.addIfAbsent(event.id to account.id) else store.registrations.remove(event.id to account.id)
            stored()
        }
        else -> null
    }
}

private fun StubBackend.communitiesTab(store: CommunityStore, account: StubBackend.Account): JsonObject {
    val (mine, others) = store.communities.partition { account.id in store.members(it) }
    val peopleIds = mine.flatMap { store.members(it) }.distinct() - account.id
    val people = peopleIds.mapNotNull { id -> accounts.values.firstOrNull { it.id == id } }
    val feed = store.joins.filter { (community, user) -> user != account.id && mine.any { it.id == community } }.reversed()
    fun section(title: String, vararg cards: JsonObject) = buildJsonObject {
        put("title", title)
        put("cards", JsonArray(cards.toList()))
    }
    fun communityList(id: String, communities: List<CommunityStore.Community>) = buildJsonObject {
        put("type", "communityList")
        put("id", id)
        put("data", buildJsonObject { put("items", JsonArray(communities.map { communityCard(store, it) })) })
    }
    val sections = listOfNotNull(
        mine.takeIf { it.isNotEmpty() }?.let { section("Your communities", communityList("mine", it)) },
        feed.takeIf { it.isNotEmpty() }?.let {
            section("What's new", buildJsonObject {
                put("type", "feed")
                put("id", "feed")
                put("data", buildJsonObject {
                    put("collapsedCount", 2)
                    put("expandedCount", 5)
                    put("expandButtonText", "Show more")
                    put("collapseButtonText", "Show less")
                    put("items", JsonArray(it.mapIndexed { index, (communityId, userId) ->
                        buildJsonObject {
                            put("id", "join-$index-$userId-$communityId")
                            put("header", "${accounts.values.firstOrNull { a -> a.id == userId }?.name} joined")
                            put("body", store.communities.first { c -> c.id == communityId }.title)
                        }
                    }))
                })
            })
        },
        store.events.filter { event -> mine.any { it.id == event.communityId } }.takeIf { it.isNotEmpty() }?.let {
            section("Upcoming events", buildJsonObject {
                put("type", "eventList")
                put("id", "events")
                put("data", buildJsonObject { put("events", JsonArray(it.map { event -> eventCard(store, event, account) })) })
            })
        },
        others.takeIf { it.isNotEmpty() }?.let { section("Discover communities", communityList("discover", it)) },
        friendsOf(account).takeIf { it.isNotEmpty() }?.let {
            section("Your friends", buildJsonObject {
                put("type", "friends")
                put("id", "friends")
                put("data", buildJsonObject { put("users", JsonArray(it.map { user -> buildJsonObject { put("id", user.id); put("name", user.name) } })) })
            })
        },
        people.takeIf { it.isNotEmpty() }?.let {
            section("People in your communities", buildJsonObject {
                put("type", "userList")
                put("id", "people")
                put("data", buildJsonObject {
                    put("users", JsonArray(it.map { user ->
                        buildJsonObject {
                            put("id", user.id)
                            put("name", user.name)
                            put("subtitle", mine.filter { c -> user.id in store.members(c) }.joinToString { c -> c.title })
                            put("action", buildJsonObject {
                                put("caption", "Say hi")
                                put("url", "pinkapp://conversation/${conversation(account, user).id}")
                            })
                        }
                    }))
                })
            })
        },
    )
    return buildJsonObject { put("sections", JsonArray(sections)) }
}

/** The pictures of a community's members, in the order they joined: each one's photo, or none for a placeholder. */
internal fun StubBackend.memberPictures(community: CommunityStore.Community) = JsonArray(communityStore.members(community).map { id ->
    JsonArray(listOfNotNull(accounts.values.firstOrNull { it.id == id }?.photoId).map { buildJsonObject { put("url", "${baseUrl}photos/$it.jpg") } })
})

/** The user's friends: the users they match (both liked the other). */
private fun StubBackend.friendsOf(account: StubBackend.Account) =
    accounts.values.filter { (account.id to it.id) in likes && (it.id to account.id) in likes }.sortedBy { it.id }

private fun communityCard(store: CommunityStore, community: CommunityStore.Community) = buildJsonObject {
    val members = store.members(community).size
    put("title", community.title)
    put("subtitle", "$members ${if (members == 1) "member" else "members"}")
    put("id", community.id)
    put("url", "pinkapp://communities/list")
    community.language?.let { put("mainLanguage", buildJsonObject { put("name", it) }) }
}

/** An event with what the user can do with it now: sign up, or leave once signed up. */
private fun StubBackend.eventCard(store: CommunityStore, event: CommunityStore.Event, account: StubBackend.Account) = buildJsonObject {
    val registered = (event.id to account.id) in store.registrations
    fun action(caption: String, path: String, icon: String, style: String) = buildJsonObject {
        put("caption", caption)
        put("url", "${baseUrl}communities/events/$path")
        put("prefixIcon", buildJsonObject { put("key", icon) })
        put("style", style)
    }
    val register = action("Sign up", "register", "plus", "PRIMARY")
    val unregister = action("Leave", "unregister", "checkmark", "SECONDARY")
    put("id", event.id)
    put("name", event.name)
    put("text", event.text)
    put("subtitle", event.subtitle)
    put("currentAction", if (registered) unregister else register)
    put("actions", buildJsonObject { put("register", register); put("unregister", unregister) })
    put("userStatus", buildJsonObject { put("isRegistered", registered) })
}
