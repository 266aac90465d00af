/*
 * Stand-in backend, the paid parts: the VIP status (not VIP unless a test sets it), the VIP info
 * screen and the plans with their purchases, the boosts a user holds and the one that runs, and
 * the dialogs stored for a user, the coins balance with its history and the coins on sale, and
 * the acknowledged store purchases (coins grant their units), computed from what it stores.
 */
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** What the paid parts' calls read and store, by account id. */
class PaymentStore {
    /** The plan each VIP account holds ("plus", "premium", "ultimate"). */
    val vipPlans = ConcurrentHashMap<Long, String>()

    /** The boosts each account holds, unspent. */
    val boosts = ConcurrentHashMap<Long, Int>()

    /** Until when each account's boost runs, in epoch milliseconds. */
    val boostActiveUntil = ConcurrentHashMap<Long, Long>()

    /** The coins each account holds. */
    val balances = ConcurrentHashMap<Long, Int>()

    /** Each account's coin transactions, oldest first, as (day "yyyy-MM-dd", label, amount). */
    val transactions = ConcurrentHashMap<Long, MutableList<Triple<String, String, Int>>>()

    /** Books a transaction and changes the balance by its amount. */
    fun book(accountId: Long, day: String, label: String, amount: Int) {
        transactions.getOrPut(accountId) { Collections.synchronizedList(mutableListOf()) }.add(Triple(day, label, amount))
        balances.merge(accountId, amount, Int::plus)
    }

    /** The store purchases each account had acknowledged, as the app sent them. */
    val acknowledged = ConcurrentHashMap<Long, MutableList<Map<String, String>>>()

    /** How many acknowledgements to refuse (503) before taking them again. */
    @Volatile
    var acknowledgementsToRefuse = 0

    /** The backend dialogs (PrinoZa) stored for each account, by name. */
    val dialogs = ConcurrentHashMap<Long, MutableMap<String, JsonObject>>()

    /** How long one boost runs. */
    @Volatile
    var boostMinutes = 30
}

private val stores = Collections.synchronizedMap(WeakHashMap<StubBackend, PaymentStore>())

val StubBackend.payments: PaymentStore get() = stores.getOrPut(this) { PaymentStore() }

/** The plans on sale: name, icon, colour, price per month of the 1- and 6-month products. */
private val plans = listOf(
    listOf("plus", "plusPlan", "758BFD", "9.99 €", "7.99 €"),
    listOf("premium", "premiumPlan", "FF8045", "14.99 €", "11.99 €"),
    listOf("ultimate", "ultimatePlan", "FFBB0F", "24.99 €", "19.99 €"),
)

internal fun StubBackend.paymentRoutes(exchange: HttpExchange, path: String): Pair<Int, JsonElement>? {
    if (exchange.requestMethod == "POST" && path == "boost/activate") return authorized(exchange) { activateBoost(it) }
    if (exchange.requestMethod == "POST" && path == "payment/purchase/complete") return authorized(exchange) { acknowledge(it, form(exchange)) }
    if (exchange.requestMethod != "GET") return null
    return when {
        path.startsWith("dialog/") -> authorized(exchange) {
            payments.dialogs[it.id]?.get(path.substringAfter('/'))?.let { dialog -> 200 to dialog } ?: (404 to apiError(404, "No such dialog"))
        }
        path == "coins/info" -> authorized(exchange) { 200 to coinsInfo(it) }
        path == "coins/history" -> authorized(exchange) { 200 to coinsHistory(it, exchange.requestURI.query) }
        path == "coins/purchase" -> authorized(exchange) { 200 to coinsPurchase() }
        path == "boost/status" -> authorized(exchange) { 200 to boostStatus(it) }
        path == "boost/purchase" -> authorized(exchange) { 200 to boostPurchase() }
        path == "vip/status" -> authorized(exchange) { 200 to vipStatus(it) }
        path == "vip/info" -> authorized(exchange) { 200 to vipInfo(it) }
        path == "vip/plans" -> authorized(exchange) { 200 to planPurchase(plans.first()) }
        path.startsWith("vip/plans/") -> authorized(exchange) {
            plans.firstOrNull { p -> p[0] == path.substringAfterLast('/') }?.let { 200 to planPurchase(it) } ?: (404 to apiError(404, "No such plan"))
        }
        else -> null
    }
}

private fun color(hex: String) = buildJsonObject { put("light", hex); put("dark", hex) }

private fun icon(key: String) = buildJsonObject { put("key", key) }

private fun StubBackend.vipStatus(account: StubBackend.Account): JsonObject {
    val plan = payments.vipPlans[account.id]
    return buildJsonObject {
        put("isVip", plan != null)
        put("title", if (plan != null) "VIP ${plan.uppercase()}" else "Not a VIP member")
        put("subtitle", if (plan != null) "Your membership is active" else "Become VIP to see who liked you")
    }
}

private fun benefit(title: String, subtitle: String, key: String) = buildJsonObject {
    put("title", title); put("subtitle", subtitle); put("icon", icon(key))
}

private val benefits = listOf(
    benefit("No Ads", "Enjoy an ad-free experience", "cross"),
    benefit("See who liked you", "Match with them instantly", "heart"),
    benefit("Powerful search filters", "Find exactly who you look for", "filter"),
)

private fun StubBackend.vipInfo(account: StubBackend.Account): JsonObject {
    val status = vipStatus(account)
    val vip = payments.vipPlans.containsKey(account.id)
    return buildJsonObject {
        put("header", buildJsonObject { put("icon", icon("crown")); put("title", status["title"]!!); put("subtitle", status["subtitle"]!!) })
        put("backgroundColor", color("FF8045"))
        put("sections", JsonArray(listOf(buildJsonObject {
            put("title", if (vip) "These are your benefits for being VIP" else "What VIP brings")
            put("benefits", JsonArray(benefits))
        })))
        put("ctaButton", buildJsonObject {
            put("caption", if (vip) "Upgrade your plan" else "Become VIP")
            put("type", "vip")
            put("url", "${baseUrl}vip/plans")
        })
    }
}

private fun StubBackend.planPurchase(plan: List<String>): JsonObject {
    val (name, _, hex, monthly, halfYear) = plan
    fun purchase(months: Int, price: String, savings: String?) = buildJsonObject {
        put("sku", buildJsonObject { put("productId", "vip_$name"); put("offer", JsonPrimitive(null as String?)); put("basePlanId", "${months}m") })
        put("pricing", buildJsonObject {
            put("header", if (months == 1) "1 month" else "$months months")
            put("pricePerUnit", price)
            put("duration", "month")
            savings?.let { put("savings", it) }
        })
    }
    return buildJsonObject {
        put("headerTitle", "VIP")
        put("headerIcon", icon("crown"))
        put("headerIconTint", color(hex))
        put("plans", JsonArray(plans.map { (n, k, h) ->
            buildJsonObject {
                put("title", n.uppercase()); put("icon", icon(k)); put("color", color(h)); put("url", "${baseUrl}vip/plans/$n")
            }
        }))
        put("title", "VIP ${name.uppercase()}")
        put("subtitle", "Choose how long")
        put("purchases", JsonArray(listOf(purchase(1, monthly, null), purchase(6, halfYear, "Save 20%"))))
        put("benefitsTitle", "Your benefits")
        put("benefits", JsonArray(benefits))
        put("continueButtonLabel", "Continue")
        put("tintColor", color(hex))
    }
}

private fun StubBackend.activateBoost(account: StubBackend.Account): Pair<Int, JsonElement> {
    val now = System.currentTimeMillis()
    if ((payments.boostActiveUntil[account.id] ?: 0) > now) return 409 to apiError(409, "A boost is running already.")
    if ((payments.boosts[account.id] ?: 0) <= 0) return 402 to apiError(402, "You have no boost left.")
    payments.boosts.merge(account.id, -1, Int::plus)
    payments.boostActiveUntil[account.id] = now + payments.boostMinutes * 60_000L
    publish(account.id, "boost")
    return stored()
}

private fun StubBackend.boostStatus(account: StubBackend.Account): JsonObject = buildJsonObject {
    payments.boostActiveUntil[account.id]?.let { put("activeUntil", org.joda.time.DateTime(it).toString()) }
    put("boostsAvailable", payments.boosts[account.id] ?: 0)
    put("reachFactor", 10)
    put("title", "Boost your profile")
    put("subtitle", "Be seen by {factor} more people for ${payments.boostMinutes} minutes")
    put("packages", JsonArray(listOf(
        buildJsonObject { put("caption", "2.99 €"); put("title", "1 Boost"); put("sku", boostSku(1)) },
        buildJsonObject { put("caption", "9.99 €"); put("title", "5 Boosts"); put("save", "Save 30%"); put("highlighted", true); put("sku", boostSku(5)) },
        buildJsonObject { put("caption", "See all offers"); put("route", "pinkapp://boost/purchase") },
    )))
}

private fun boostSku(count: Int) = buildJsonObject { put("productId", "boost_$count"); put("offer", JsonPrimitive(null as String?)); put("basePlanId", JsonPrimitive(null as String?)) }

private fun boostPurchase(): JsonObject = buildJsonObject {
    put("headerTitle", "Boost")
    put("title", "Get boosts")
    put("subtitle", "Be seen first in your area")
    put("purchases", JsonArray(listOf(1 to "2.99 €", 5 to "9.99 €").map { (count, price) ->
        buildJsonObject {
            put("sku", boostSku(count))
            put("pricing", buildJsonObject { put("units", count); put("price", price); put("duration", if (count == 1) "boost" else "boosts") })
        }
    }))
    put("continueButtonLabel", "Continue")
}

private fun StubBackend.coinsInfo(account: StubBackend.Account): JsonObject = buildJsonObject {
    put("header", buildJsonObject {
        put("title", "Your coins"); put("subtitle", "History"); put("balance", (payments.balances[account.id] ?: 0).toString())
    })
    put("info", buildJsonObject { put("icon", icon("coins")); put("title", "What are coins?"); put("subtitle", "Send messages and gifts with coins.") })
    put("freeCoinsSection", buildJsonObject {
        put("title", "Free coins")
        put("options", JsonArray(listOf(buildJsonObject { put("title", "Fill in your profile"); put("amount", "+50"); put("url", "pinkapp://profile_edit") })))
    })
    put("buyCoinsButton", buildJsonObject { put("title", "Buy coins") })
}

/** Newest first, [HISTORY_PAGE] a page; the page token is the index the next page starts at. */
private fun StubBackend.coinsHistory(account: StubBackend.Account, query: String?): JsonObject {
    val all = payments.transactions[account.id].orEmpty().toList().asReversed()
    val from = query?.substringAfter("pageToken=", "")?.toIntOrNull() ?: 0
    val page = all.drop(from).take(HISTORY_PAGE)
    return buildJsonObject {
        put("items", JsonArray(page.map { (day, label, amount) ->
            buildJsonObject { put("date", day); put("label", label); put("amount", amount); put("icon", icon("coins")) }
        }))
        if (from + HISTORY_PAGE < all.size) put("nextPageToken", (from + HISTORY_PAGE).toString())
    }
}

private const val HISTORY_PAGE = 20

private fun coinsPurchase(): JsonObject = buildJsonObject {
    put("headerTitle", "Coins")
    put("title", "Buy coins")
    put("subtitle", "Coins never expire")
    put("purchases", JsonArray(listOf(100 to "1.99 €", 500 to "7.99 €", 1000 to "12.99 €").map { (units, price) ->
        buildJsonObject {
            put("sku", buildJsonObject { put("productId", "coins_$units"); put("offer", JsonPrimitive(null as String?)); put("basePlanId", JsonPrimitive(null as String?)) })
            put("pricing", buildJsonObject { put("units", units); put("price", price) })
        }
    }))
    put("continueButtonLabel", "Continue")
}

/** Coins products ("coins_100") add their units to the balance, once per purchase token. */
private fun StubBackend.acknowledge(account: StubBackend.Account, form: Map<String, String>): Pair<Int, JsonElement> {
    if (payments.acknowledgementsToRefuse > 0) {
        payments.acknowledgementsToRefuse--
        return 503 to apiError(503, "Try again later.")
    }
    val purchase = kotlinx.serialization.json.Json.parseToJsonElement(form["data"] ?: return 400 to apiError(400, "No purchase")) as JsonObject
    val list = payments.acknowledged.getOrPut(account.id) { Collections.synchronizedList(mutableListOf()) }
    if (list.none { (kotlinx.serialization.json.Json.parseToJsonElement(it["data"]!!) as JsonObject)["purchaseToken"] == purchase["purchaseToken"] }) {
        form["product_id"]?.removePrefix("coins_")?.toIntOrNull()?.let { payments.book(account.id, org.joda.time.LocalDate().toString(), "Bought coins", it) }
        list += form
    }
    return stored()
}
