/*
 * Stand-in backend, the own gallery: an uploaded picture (a multipart POST to `gallery`) becomes a
 * photo of the account, the first one being the profile photo; `DELETE gallery/<id>` removes one,
 * and `POST gallery/sort` with `photos` (ids, comma-separated) puts them in that order. Every photo
 * is served at `photos/<id>.jpg`: an uploaded one as it came, one a user was set up with as a plain
 * picture in a colour of its own.
 */
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import javax.imageio.ImageIO

private val photoIds = AtomicInteger(5000)

/** The uploaded pictures by photo id, per backend. */
private val pictures = Collections.synchronizedMap(WeakHashMap<StubBackend, MutableMap<Int, ByteArray>>())

internal fun StubBackend.pictures(): MutableMap<Int, ByteArray> = pictures.getOrPut(this) { ConcurrentHashMap() }

/** Keeps an uploaded picture under a new photo id, which it answers. */
internal fun StubBackend.storePicture(bytes: ByteArray): Int = photoIds.incrementAndGet().also { pictures()[it] = bytes }

/** The account's photos in order; photos set only as [StubBackend.Account.photoId] and its further ones are those. */
internal fun StubBackend.Account.gallery(): List<Int> = photos.ifEmpty { listOfNotNull(photoId) + galleryPhotoIds }

internal fun StubBackend.Account.storeGallery(ids: List<Int>) {
    photos = ids
    photoId = ids.firstOrNull()
}

/** A gallery photo as the edit document lists it, with one rendition at [baseUrl]. */
internal fun photoJson(baseUrl: String, id: Int, index: Int): JsonObject = buildJsonObject {
    put("id", id)
    put("isProfilePhoto", index == 0)
    put("assets", JsonArray(listOf(buildJsonObject { put("url", "${baseUrl}photos/$id.jpg"); put("width", 600); put("height", 600) })))
}

/**
 * Serves `photos/<id>.jpg` without a token, as an image host would: the uploaded picture, or for a
 * photo that a user holds without one, a plain 600×600 JPEG in a colour of the photo's own.
 */
internal fun StubBackend.servePhoto(exchange: HttpExchange) {
    calls += "${exchange.requestMethod} ${exchange.requestURI.path.removePrefix("/v2")}"
    val id = exchange.requestURI.path.substringAfterLast('/').removeSuffix(".jpg").toIntOrNull()
    val bytes = id?.let { pictures()[it] ?: if (accounts.values.any { account -> it in account.gallery() }) plainPicture(it) else null }
    exchange.responseHeaders.add("Content-Type", "image/jpeg")
    exchange.sendResponseHeaders(if (bytes == null) 404 else 200, bytes?.size?.toLong() ?: -1)
    exchange.responseBody.use { body -> bytes?.let(body::write) }
}

private fun plainPicture(id: Int): ByteArray {
    val image = BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB)
    image.setRGB(0, 0, 600, 600, IntArray(600 * 600) { Color.HSBtoRGB(id * 0.618f % 1, 0.45f, 0.85f) }, 0, 600)
    return ByteArrayOutputStream().also { ImageIO.write(image, "jpg", it) }.toByteArray()
}

/** The bytes of a multipart body's `file` part; null without one. */
private fun filePart(contentType: String, body: ByteArray): ByteArray? {
    val boundary = contentType.substringAfter("boundary=", "").ifEmpty { return null }
    val text = String(body, Charsets.ISO_8859_1)
    val start = text.indexOf("\r\n\r\n", text.indexOf("name=\"file\"").takeIf { it >= 0 } ?: return null) + 4
    val end = text.indexOf("\r\n--$boundary", start)
    return if (start < 4 || end < 0) null else body.copyOfRange(start, end)
}

internal fun StubBackend.photoRoutes(exchange: HttpExchange, path: String): Pair<Int, JsonElement>? = when {
    path == "gallery" && exchange.requestMethod == "POST" -> authorized(exchange) { account ->
        val contentType = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
        val picture = filePart(contentType, exchange.requestBody.readBytes())
        if (!contentType.startsWith("multipart/form-data") || picture == null) {
            return@authorized 400 to apiError(400, "Please send a picture.")
        }
        val id = storePicture(picture)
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
