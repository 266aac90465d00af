/*
 * Stand-in backend, the debug and support calls: the app reports the app sends and the support
 * identity (a token naming the account) that the Zendesk stand-in is handed.
 */
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import java.util.Base64
import java.util.Collections
import java.util.WeakHashMap
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** The app reports received, as (account id, report), oldest first. */
class DebugStore {
    val appReports: MutableList<Pair<Long, JsonObject>> = Collections.synchronizedList(mutableListOf())
}

private val stores = Collections.synchronizedMap(WeakHashMap<StubBackend, DebugStore>())

val StubBackend.debug: DebugStore get() = stores.getOrPut(this) { DebugStore() }

/** The support identity of [account]: the same for the same account, and only for it. */
fun supportIdentity(account: StubBackend.Account): String =
    Base64.getUrlEncoder().encodeToString("${account.id}:${account.email}".toByteArray())

internal fun StubBackend.debugRoutes(exchange: HttpExchange, path: String): Pair<Int, JsonElement>? =
    when (exchange.requestMethod to path) {
        "POST" to "client/report" -> authorized(exchange) { account ->
            val report = form(exchange)["report"]?.let { Json.parseToJsonElement(it) as? JsonObject }
            if (report == null) 400 to apiError(400, "No report") else stored().also { debug.appReports += account.id to report }
        }
        "GET" to "zendesk" -> authorized(exchange) { 200 to buildJsonObject { put("identifier", supportIdentity(it)) } }
        else -> null
    }
