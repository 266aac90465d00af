/*
 * Stand-in backend, the paid parts: the VIP status (not VIP unless a test sets it), the VIP info
 * screen and the plans with their purchases, computed from what it stores per account.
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
    if (exchange.requestMethod != "GET") return null
    return when {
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
