/*
 * Stand-in backend, the own gallery: an uploaded picture (a multipart POST to `gallery`) becomes a
 * photo of the account, the first one being the profile photo; `DELETE gallery/<id>` removes one,
 * and `POST gallery/sort` with `photos` (ids, comma-separated) puts them in that order.
 */
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.util.concurrent.atomic.AtomicInteger

private val photoIds = AtomicInteger(5000)

/** The account's photos in order; a photo set only as [StubBackend.Account.photoId] is the one. */
internal fun StubBackend.Account.gallery(): List<Int> = photos.ifEmpty { listOfNotNull(photoId) }

private fun StubBackend.Account.storeGallery(ids: List<Int>) {
    photos = ids
    photoId = ids.firstOrNull()
}

/** A gallery photo as the edit document lists it, with one rendition at [baseUrl]. */
internal fun photoJson(baseUrl: String, id: Int, index: Int): JsonObject = buildJsonObject {
    put("id", id)
    put("isProfilePhoto", index == 0)
    put("assets", JsonArray(listOf(buildJsonObject { put("url", "${baseUrl}photos/$id.jpg"); put("width", 600); put("height", 600) })))
}

internal fun StubBackend.photoRoutes(exchange: HttpExchange, path: String): Pair<Int, JsonElement>? = when {
    path == "gallery" && exchange.requestMethod == "POST" -> authorized(exchange) { account ->
        val contentType = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
        val body = exchange.requestBody.readBytes()
        if (!contentType.startsWith("multipart/form-data") || !body.decodeToString().contains("name=\"file\"")) {
            return@authorized 400 to apiError(400, "Please send a picture.")
        }
        val id = photoIds.incrementAndGet()
        account.storeGallery(account.gallery() + id)
        200 to buildJsonObject { put("id", id) }
    }
    path.startsWith("gallery/") && path != "gallery/sort" && exchange.requestMethod == "DELETE" -> authorized(exchange) { account ->
        val id = path.substringAfter('/').toIntOrNull()
        if (id !in account.gallery()) return@authorized 404 to apiError(404, "There is no such photo.")
        account.storeGallery(account.gallery() - id!!)
        stored()
    }
    path == "gallery/sort" && exchange.requestMethod == "POST" -> authorized(exchange) { account ->
        val ids = form(exchange)["photos"].orEmpty().split(',').mapNotNull { it.trim().toIntOrNull() }
        if (ids.sorted() != account.gallery().sorted()) return@authorized 400 to apiError(400, "The order must name each photo once.")
        account.storeGallery(ids)
        stored()
    }
    else -> null
}
