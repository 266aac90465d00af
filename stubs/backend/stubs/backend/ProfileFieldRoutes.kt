/*
 * Stand-in backend, the own profile's field editors: the birthday (day, month, year; 18 to 99
 * years old), the height in centimetres (posted or deleted), the job and whom the user looks for
 * (gender codes 1 to 3, ages 18 to 99), each stored on the account.
 */
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import kotlinx.serialization.json.JsonElement
import java.time.LocalDate
import java.time.Period

internal fun StubBackend.profileFieldRoutes(exchange: HttpExchange, path: String): Pair<Int, JsonElement>? = when {
    path == "me/birthday" && exchange.requestMethod == "POST" -> authorized(exchange) { account ->
        val form = form(exchange)
        val date = runCatching { LocalDate.of(form["year"]!!.toInt(), form["month"]!!.toInt(), form["day"]!!.toInt()) }.getOrNull()
        val age = date?.let { Period.between(it, LocalDate.now()).years }
        if (age == null || age !in 18..99) return@authorized 400 to apiError(400, "Please give a real birthday; you must be 18.")
        account.birthDate = date.toString()
        account.age = age
        stored()
    }
    path == "me/size" && exchange.requestMethod == "POST" -> authorized(exchange) { account ->
        val height = form(exchange)["data"]?.toIntOrNull()?.takeIf { it in 100..250 }
            ?: return@authorized 400 to apiError(400, "Please pick a height.")
        account.height = height
        stored()
    }
    path == "me/size" && exchange.requestMethod == "DELETE" -> authorized(exchange) { account ->
        account.height = null
        stored()
    }
    path == "me/job" && exchange.requestMethod == "POST" -> authorized(exchange) { account ->
        account.job = form(exchange)["data"]?.trim()?.takeIf { it.isNotEmpty() }
        stored()
    }
    path == "me/lookingfor" && exchange.requestMethod == "POST" -> authorized(exchange) { account ->
        val form = form(exchange)
        val genders = form["genders"].orEmpty().split(',').mapNotNull { it.toIntOrNull() }
        val min = form["minAge"]?.toIntOrNull()
        val max = form["maxAge"]?.toIntOrNull()
        if (genders.isEmpty() || genders.any { it !in 1..GENDERS.size } || min == null || max == null || min !in 18..max || max > 99) {
            return@authorized 400 to apiError(400, "Please pick whom you look for.")
        }
        account.lookingFor = Triple(genders.distinct(), min, max)
        stored()
    }
    else -> null
}

/** The genders by code, as the edit document names them. */
internal val GENDERS = listOf("Men", "Women", "Other")
