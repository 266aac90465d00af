/*
 * Stand-in for the backend's verification (not available here): no video is checked, so the
 * verdict rests on what it stores: a user with a profile photo to compare with is verified, one
 * without is told to add one first, and may ask for a manual review. `GET me/data/verification`
 * asks an unverified user to verify (403, code 4031).
 */
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import java.util.Collections
import java.util.WeakHashMap
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** The ids of the verified users and of those waiting for a manual review, per backend. */
private class Verifications {
    val verified: MutableSet<Long> = Collections.synchronizedSet(mutableSetOf())
    val reviews: MutableSet<Long> = Collections.synchronizedSet(mutableSetOf())
}

private val verifications = Collections.synchronizedMap(WeakHashMap<StubBackend, Verifications>())

private fun StubBackend.verifications() = verifications.getOrPut(this) { Verifications() }

fun StubBackend.isVerified(account: StubBackend.Account) = account.id in verifications().verified

fun StubBackend.reviewRequested(account: StubBackend.Account) = account.id in verifications().reviews

internal fun StubBackend.verificationRoutes(exchange: HttpExchange, path: String): Pair<Int, JsonElement>? = when {
    path == "verification/video/start" && exchange.requestMethod == "POST" -> authorized(exchange) { account ->
        val photoId = account.photoId
        if (photoId == null) {
            200 to buildJsonObject {
                put("results", buildJsonObject {
                    put("failure", buildJsonObject {
                        put("title", "We could not verify you")
                        put("subtitle", "We compare your video with your profile photo.")
                        put("hints", buildJsonArray { add(kotlinx.serialization.json.JsonPrimitive("Add a photo that shows your face.")) })
                        put("buttonConfirm", "Try again")
                        put("buttonReview", "Ask for a review")
                        put("buttonCancel", "Close")
                    })
                })
            }
        } else {
            verifications().verified += account.id
            200 to buildJsonObject {
                put("results", buildJsonObject {
                    put("success", buildJsonObject {
                        put("photo", buildJsonArray { add(buildJsonObject { put("url", "${baseUrl}photos/$photoId.jpg") }) })
                        put("title", "You are verified")
                        put("subtitle", "Others now see the badge on your profile.")
                        put("button", "Done")
                    })
                })
            }
        }
    }
    path == "me/data/verification" -> authorized(exchange) { account ->
        if (isVerified(account)) {
            200 to buildJsonObject { }
        } else {
            403 to buildJsonObject {
                put("error", buildJsonObject { put("code", 4031) })
                put("type", "verification")
                put("title", "Verify your profile")
                put("subtitle", "A short video shows others that you are you.")
                put("primaryAction", buildJsonObject { put("caption", "Verify") })
                put("secondaryAction", buildJsonObject { put("caption", "Later") })
            }
        }
    }
    path == "verification/video/review" && exchange.requestMethod == "POST" -> authorized(exchange) { account ->
        verifications().reviews += account.id
        200 to buildJsonObject { }
    }
    path.startsWith("verification/") && exchange.requestMethod == "GET" -> authorized(exchange) { _ ->
        val user = accounts.values.firstOrNull { it.id.toString() == path.removePrefix("verification/") }
            ?: return@authorized 404 to apiError(404, "No such user.")
        200 to buildJsonObject {
            put("title", if (isVerified(user)) "${user.name} is verified" else "${user.name} is not verified yet")
            put("subtitle", "A verified user showed in a short video that they look like their photos.")
        }
    }
    else -> null
}
