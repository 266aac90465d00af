/*
 * Stand-in for the backend's search filter (not available here): `GET filter` answers the account's
 * saved filter inside the backend's bounds, `POST filter` saves the form the app sends, and
 * `GET profile/fields` gives the answers each profile field offers, which the filter's choices name.
 * Without a VIP plan the extended filters are locked: the answer carries the options to unlock them
 * (a `vip` one opens the purchase), and a save keeps their stored values.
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

/** The saved filter form of each account, per backend. */
private val savedFilters = Collections.synchronizedMap(WeakHashMap<StubBackend, MutableMap<Long, Map<String, String>>>())

fun StubBackend.savedFilter(account: StubBackend.Account): Map<String, String> =
    savedFilters.getOrPut(this) { Collections.synchronizedMap(mutableMapOf()) }[account.id].orEmpty()

internal val fieldOptions = mapOf(
    "astrologicalSign" to listOf("Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo"),
    "bodyType" to listOf("Slim", "Athletic", "Average", "Curvy"),
    "children" to listOf("None", "Have children", "Want children"),
    "diet" to listOf("Omnivore", "Vegetarian", "Vegan"),
    "drinker" to listOf("Never", "Socially", "Often"),
    "drugs" to listOf("Never", "Sometimes"),
    "education" to listOf("School", "Apprenticeship", "University"),
    "ethnicity" to listOf("Asian", "Black", "Latino", "White", "Mixed"),
    "languages" to listOf("English", "German", "French", "Spanish"),
    "music" to listOf("Pop", "Rock", "Jazz", "Classical"),
    "nationality" to listOf("British", "German", "French"),
    "partying" to listOf("Rarely", "Sometimes", "Every weekend"),
    "personality" to listOf("Introvert", "Extrovert"),
    "pets" to listOf("Dog", "Cat", "None"),
    "politics" to listOf("Left", "Centre", "Right"),
    "religion" to listOf("None", "Christian", "Muslim", "Jewish", "Buddhist"),
    "sports" to listOf("Running", "Football", "Yoga", "Swimming"),
    "tattoos" to listOf("None", "Some", "Many"),
)
private val relationOptions = mapOf(
    "search" to listOf("Friendship", "Dating", "Relationship"),
    "status" to listOf("Single", "Separated", "Divorced"),
    "type" to listOf("Monogamous", "Open"),
)
private val distances = listOf(10, 25, 50, 100, 200, 0)

/** The form's keys of the basic filters, which every account may set. */
private val basicKeys = setOf("genders", "ageMin", "ageMax", "distance", "ownCountry", "location")

private fun StubBackend.unlockOptions() = buildJsonObject {
    put("title", "VIP filters")
    put("message", "Become VIP to search by what matters to you.")
    put("options", JsonArray(listOf(
        buildJsonObject { put("caption", "Not now") },
        buildJsonObject { put("caption", "Become VIP"); put("type", "vip"); put("url", "${baseUrl}vip/plans") },
    )))
}

internal fun StubBackend.filterRoutes(exchange: HttpExchange, path: String): Pair<Int, JsonElement>? =
    when {
        path == "filter" && exchange.requestMethod == "GET" -> authorized(exchange) { account ->
            val unlock = if (payments.vipPlans.containsKey(account.id)) null else unlockOptions()
            200 to filterAnswer(savedFilter(account), exchange.requestURI.query.orEmpty().contains("loose=1"), unlock)
        }
        path == "filter" && exchange.requestMethod == "POST" -> authorized(exchange) { account ->
            val form = form(exchange)
            val bad = form.filterKeys { it in fieldOptions || it.startsWith("relationship") }
                .any { (key, ids) -> ids.split(',').filter(String::isNotEmpty).any { (it.toIntOrNull() ?: 0) !in 1..(options(key)?.size ?: 0) } }
            if (bad) return@authorized 400 to apiError(400, "Unknown option.")
            val kept = if (payments.vipPlans.containsKey(account.id)) form else form.filterKeys { it in basicKeys } + savedFilter(account).filterKeys { it !in basicKeys }
            savedFilters.getOrPut(this) { Collections.synchronizedMap(mutableMapOf()) }[account.id] = kept
            stored()
        }
        path == "profile/fields" && exchange.requestMethod == "GET" -> authorized(exchange) {
            200 to JsonObject(fieldOptions.mapValues { values(it.value) } +
                ("relation" to JsonObject(relationOptions.mapValues { values(it.value) })))
        }
        else -> null
    }

private fun options(formKey: String): List<String>? =
    fieldOptions[formKey] ?: relationOptions[formKey.removePrefix("relationship").replaceFirstChar { it.lowercase() }]

private fun values(names: List<String>) = JsonArray(names.mapIndexed { index, name ->
    buildJsonObject { put("id", index + 1); put("value", name) }
})

private fun ids(text: String?) = JsonArray(text.orEmpty().split(',').mapNotNull { it.toIntOrNull() }.map(::JsonPrimitive))

private fun range(min: Int, max: Int) = buildJsonObject { put("min", min); put("max", max) }

/** The saved form, with each value the user has not set at its default: women, 18 to 99, 100 km. */
private fun filterAnswer(saved: Map<String, String>, loose: Boolean, unlockOptions: JsonObject?): JsonObject = buildJsonObject {
    fun int(key: String, default: Int) = saved[key]?.toIntOrNull() ?: default
    put("basic", buildJsonObject {
        put("age", range(int("ageMin", 18), int("ageMax", 99)))
        put("distance", buildJsonObject {
            put("unit", "km")
            put("options", JsonArray(distances.map(::JsonPrimitive)))
            put("value", int("distance", 100))
        })
        put("genders", ids(saved["genders"] ?: "2"))
        put("ownCountry", saved["ownCountry"] == "1")
    })
    put("extended", buildJsonObject {
        put("looseFiltering", loose)
        put("values", JsonObject(buildMap {
            (fieldOptions.keys + listOf("relationshipSearch", "relationshipStatus", "relationshipType")).forEach { put(it, ids(saved[it])) }
            put("verified", JsonPrimitive(saved["verified"] == "1"))
            put("onlineOnly", JsonPrimitive(saved["onlineOnly"] == "1"))
            put("smoker", JsonPrimitive(int("smoker", 0)))
            put("size", buildJsonObject { put("min", int("sizeMin", 140)); put("max", int("sizeMax", 220)); put("unit", "cm") })
            put("location", buildJsonObject { put("title", "Location"); put("subtitle", "Where you are") })
        }))
        unlockOptions?.let { put("unlockOptions", it) }
    })
    put("limits", buildJsonObject { put("age", range(18, 99)); put("size", range(140, 220)) })
    if (loose) put("captions", buildJsonObject { put("looseFilter", "We also show people just outside your filter.") })
}
