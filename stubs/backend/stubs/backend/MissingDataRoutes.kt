/*
 * Stand-in for the backend's missing-data prompts (not available here): while an account lacks a
 * confirmed e-mail address, `GET mail/address` answers 403 (code 4031) asking for one; `POST
 * mail/address` refuses what is no address and otherwise stores it; `GET username` (and `me/data/name`)
 * asks the same way for the name of an account without one, and `POST username` stores a name.
 * `GET me/data/birthday` asks the same way for a birthday an account was told to lack, and `POST
 * me/data/birthday` stores a real date (yyyy-MM-dd) of someone 18 to 99 years old. `GET
 * me/data/location` asks for the city of an account without a location; the cities it knows are
 * found by country and postcode or name (`me/data/location/validate`, `signup/autocomplete/city`),
 * and `POST me/data/location` stores one of them as the account's location. `GET me/data/email`
 * asks as `mail/address` does. `GET me/data/photo` asks an account without a photo for one; `POST
 * me/data/photo` takes the picked photo (a JPEG in base 64) and makes it the profile photo.
 */
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import java.time.LocalDate
import java.time.Period
import java.util.Collections
import java.util.WeakHashMap
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** The e-mail address each account gave, per backend; null while one is missing. */
private val addresses = Collections.synchronizedMap(WeakHashMap<StubBackend, MutableMap<Long, String?>>())

private fun StubBackend.addresses() = addresses.getOrPut(this) { Collections.synchronizedMap(mutableMapOf()) }

/** The birthday each account gave, per backend; null while one is missing. */
private val birthdays = Collections.synchronizedMap(WeakHashMap<StubBackend, MutableMap<Long, String?>>())

private fun StubBackend.birthdays() = birthdays.getOrPut(this) { Collections.synchronizedMap(mutableMapOf()) }

/** Makes the backend ask [account] for a birthday. */
fun StubBackend.forgetBirthday(account: StubBackend.Account) {
    birthdays()[account.id] = null
}

fun StubBackend.birthdayOf(account: StubBackend.Account): String? = birthdays()[account.id]

/** Makes the backend ask [account] for an e-mail address. */
fun StubBackend.forgetEmail(account: StubBackend.Account) {
    addresses()[account.id] = null
}

fun StubBackend.emailOf(account: StubBackend.Account): String? =
    addresses().let { if (account.id in it) it[account.id] else account.email }

/** The profile photo given as missing data, kept as the account's photo (its id the account's). */
fun StubBackend.photoOf(account: StubBackend.Account): ByteArray? = pictures()[account.id.toInt()]

private val address = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")

internal fun StubBackend.missingDataRoutes(exchange: HttpExchange, path: String): Pair<Int, JsonElement>? = when {
    (path == "username" || path == "me/data/name") && exchange.requestMethod == "GET" -> authorized(exchange) { account ->
        account.name.takeIf { it.isNotBlank() }?.let { 200 to buildJsonObject { put("username", it) } }
            ?: (403 to question("name", "What is your name?", "Others will see it on your profile."))
    }
    path == "username" && exchange.requestMethod == "POST" -> authorized(exchange) { account ->
        val name = form(exchange)["username"].orEmpty().trim()
        if (name.length < 2) return@authorized 400 to apiError(400, "Please choose a name of two letters or more.")
        account.name = name
        200 to buildJsonObject { }
    }
    path == "me/data/birthday" && exchange.requestMethod == "GET" -> authorized(exchange) { account ->
        val birthdays = birthdays()
        if (account.id in birthdays && birthdays[account.id] == null) {
            403 to question("birthday", "When is your birthday?", "Only your age is shown.")
        } else {
            200 to buildJsonObject { birthdays[account.id]?.let { put("birthday", it) } }
        }
    }
    path == "me/data/birthday" && exchange.requestMethod == "POST" -> authorized(exchange) { account ->
        val date = runCatching { LocalDate.parse(form(exchange)["birthday"].orEmpty()) }.getOrNull()
        val age = date?.let { Period.between(it, LocalDate.now()).years }
        if (age == null || age !in 18..99) return@authorized 400 to apiError(400, "Please give a real birthday; you must be 18.")
        birthdays()[account.id] = date.toString()
        200 to buildJsonObject { }
    }
    path == "data/countries" -> 200 to buildJsonObject {
        put("countries", JsonArray(CITIES.map { it.countryId to it.country }.distinct().map { (id, name) ->
            buildJsonObject { put("id", id); put("name", name) }
        }))
    }
    path == "signup/autocomplete/city" -> {
        val query = query(exchange)
        200 to buildJsonObject { put("cities", JsonArray(findCities(query["countryId"], query["text"]).map { it.json() })) }
    }
    path == "me/data/location/validate" -> authorized(exchange) { _ ->
        val params = form(exchange)
        val cities = findCities(params["countryId"], params["ziporcity"])
        200 to buildJsonObject {
            if (cities.isNotEmpty()) put("cities", JsonArray(cities.map { it.json() }))
            put("zipOrCity", buildJsonObject {
                put("status", cities.isNotEmpty())
                if (cities.isEmpty()) put("message", "We know no such place in this country.")
            })
        }
    }
    path == "me/data/location" && exchange.requestMethod == "GET" -> authorized(exchange) { account ->
        account.location?.let { 200 to buildJsonObject { put("location", it) } }
            ?: (403 to question("location", "Where do you live?", "Tell us your city to see people around you."))
    }
    path == "me/data/location" && exchange.requestMethod == "POST" -> authorized(exchange) { account ->
        val cityId = form(exchange)["cityId"]
        val city = CITIES.firstOrNull { it.id.toString() == cityId }
            ?: return@authorized 400 to apiError(400, "Please choose a city.")
        account.location = city.name
        account.cityCaption = city.name
        200 to buildJsonObject { }
    }
    path == "me/data/photo" && exchange.requestMethod == "GET" -> authorized(exchange) { account ->
        if (account.photoId != null) 200 to buildJsonObject { put("photoId", account.photoId) }
        else 403 to question("photo", "Add a photo of you", "Profiles with a photo get more likes.", "Choose a photo")
    }
    path == "me/data/photo" && exchange.requestMethod == "POST" -> authorized(exchange) { account ->
        val image = runCatching {
            val picked = kotlinx.serialization.json.Json.parseToJsonElement(form(exchange)["photo"].orEmpty()) as kotlinx.serialization.json.JsonObject
            java.util.Base64.getDecoder().decode((picked["image"] as kotlinx.serialization.json.JsonPrimitive).content)
        }.getOrNull()
        if (image == null || image.size < 2 || image[0] != 0xFF.toByte() || image[1] != 0xD8.toByte()) {
            return@authorized 400 to apiError(400, "Please choose a photo.")
        }
        pictures()[account.id.toInt()] = image
        account.photoId = account.id.toInt()
        200 to buildJsonObject { put("message", "Your photo is on your profile.") }
    }
    path != "mail/address" && path != "me/data/email" -> null
    exchange.requestMethod == "GET" -> authorized(exchange) { account ->
        emailOf(account)?.let { 200 to buildJsonObject { put("email", it) } }
            ?: (403 to question("email", "What is your e-mail address?", "We need it to keep your account safe."))
    }
    exchange.requestMethod == "POST" -> authorized(exchange) { account ->
        val email = form(exchange)["email"].orEmpty()
        if (!address.matches(email)) return@authorized 400 to apiError(400, "This is no e-mail address.")
        addresses()[account.id] = email
        200 to buildJsonObject { put("message", "We sent a link to $email to confirm it.") }
    }
    else -> null
}

/** The 403 (code 4031) that asks for the data of [type]. */
private fun question(type: String, title: String, subtitle: String, primary: String = "Save") = buildJsonObject {
    put("error", buildJsonObject { put("code", 4031) })
    put("type", type)
    put("title", title)
    put("subtitle", subtitle)
    put("primaryAction", buildJsonObject { put("caption", primary) })
    put("secondaryAction", buildJsonObject { put("caption", "Later") })
}

private class City(val id: Long, val name: String, val area: String, val zip: String, val countryId: Int, val country: String) {
    fun json() = buildJsonObject { put("id", id.toString()); put("name", name); put("area", area); put("caption", name); put("countryId", countryId) }
}

private val CITIES = listOf(
    City(1, "Berlin", "Berlin", "10115", 1, "Germany"),
    City(2, "Hamburg", "Hamburg", "20095", 1, "Germany"),
    City(3, "Frankfurt", "Hesse", "60311", 1, "Germany"),
    City(4, "Frankfurt", "Brandenburg", "15230", 1, "Germany"),
    City(5, "Vienna", "Vienna", "1010", 2, "Austria"),
)

/** The cities of the country whose postcode is [text] or whose name starts with it. */
private fun findCities(countryId: String?, text: String?): List<City> {
    val typed = text?.trim().orEmpty()
    if (typed.isEmpty()) return emptyList()
    return CITIES.filter { it.countryId.toString() == countryId && (it.zip == typed || it.name.startsWith(typed, ignoreCase = true)) }
}

private fun query(exchange: HttpExchange): Map<String, String> =
    exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.contains('=') }.associate {
        val (key, value) = it.split('=', limit = 2)
        java.net.URLDecoder.decode(key, "UTF-8") to java.net.URLDecoder.decode(value, "UTF-8")
    }
