/*
 * Stand-in backend, the home screen's helpers: the announcements each account has waiting, the
 * switches it is given, and what the app sends back (NPS answers, app ratings).
 */
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** What the home helpers' calls read and store, by account id. */
class HomeHelperStore {
    /** Waiting announcements; each is handed out once, with the next call that asks. */
    val announcements = ConcurrentHashMap<Long, ConcurrentLinkedQueue<JsonObject>>()

    /** The feature switches set for an account (`screenshotEnabled`, ...), beside `appRateDirect`. */
    val featureFlags = ConcurrentHashMap<Long, JsonObject>()

    /** Accounts whose rating requests go straight to the store. */
    val appRateDirect: MutableSet<Long> = ConcurrentHashMap.newKeySet()

    /** The forms the app sent, by link path ("nps", "location", ...), with the query's referrer if any. */
    val answers = ConcurrentHashMap<Long, MutableList<Pair<String, Map<String, String>>>>()

    fun announce(accountId: Long, type: String?, title: String, description: String = "", referrer: String? = null, dialog: JsonObject? = null) {
        announcements.getOrPut(accountId) { ConcurrentLinkedQueue() }.add(buildJsonObject {
            type?.let { put("type", it) }
            put("title", title)
            put("description", description)
            referrer?.let { put("referrer", it) }
            dialog?.let { put("dialog", it) }
        })
    }

    fun answers(accountId: Long, link: String): List<Map<String, String>> =
        answers[accountId].orEmpty().filter { it.first == link }.map { it.second }
}

private val stores = Collections.synchronizedMap(WeakHashMap<StubBackend, HomeHelperStore>())

val StubBackend.homeHelpers: HomeHelperStore get() = stores.getOrPut(this) { HomeHelperStore() }

internal fun StubBackend.homeHelperRoutes(exchange: HttpExchange, path: String): Pair<Int, JsonElement>? {
    val store = homeHelpers
    return when (exchange.requestMethod to path) {
        "GET" to "announcement" -> authorized(exchange) { 200 to (store.announcements[it.id]?.poll() ?: JsonObject(emptyMap())) }
        "GET" to "features" -> authorized(exchange) {
            200 to JsonObject(store.featureFlags[it.id].orEmpty() + buildJsonObject { put("appRateDirect", it.id in store.appRateDirect) })
        }
        "POST" to "nps", "POST" to "rateapp", "POST" to "location", "POST" to "invite/accept" -> authorized(exchange) { account ->
            val referrer = exchange.requestURI.query?.split('&')?.firstOrNull { it.startsWith("referrer=") }?.substringAfter('=')?.let { java.net.URLDecoder.decode(it, "UTF-8") }
            val form = form(exchange) + listOfNotNull(referrer?.let { "referrer" to it })
            store.answers.getOrPut(account.id) { Collections.synchronizedList(mutableListOf()) }.add(path to form)
            stored()
        }
        else -> null
    }
}
