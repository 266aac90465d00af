/*
 * Stand-in backend, the sign-up: a session hands out the steps in order, stores each answer,
 * refuses what the real backend refuses (an e-mail address already taken, a birthday outside
 * 18 to 99, a missing consent, a Google token it cannot check) and, after the last step, creates
 * the account, with the photos uploaded for it as its gallery, and grants its token.
 */
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import java.time.LocalDate
import java.time.Period
import java.util.Collections
import java.util.UUID
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class SignupStore {
    /** The answers of each open session, by step name, in the order given. */
    val sessions = ConcurrentHashMap<String, MutableMap<String, String>>()

    /** The answers an account was created with, by e-mail address. */
    val completed = ConcurrentHashMap<String, Map<String, String>>()
}

private val stores = Collections.synchronizedMap(WeakHashMap<StubBackend, SignupStore>())

val StubBackend.signups: SignupStore get() = stores.getOrPut(this) { SignupStore() }

internal fun StubBackend.signupRoutes(exchange: HttpExchange, path: String): Pair<Int, JsonElement>? = when {
    exchange.requestMethod != "POST" -> null
    path == "signup" -> signupStep(form(exchange))
    path == "signup/photo" -> {
        val session = exchange.requestURI.query?.substringAfter("session=")
        if (session == null || !signups.sessions.containsKey(session)) {
            404 to apiError(404, "No sign-up session.")
        } else {
            200 to buildJsonObject { put("url", "${baseUrl}photos/${storePicture(exchange.requestBody.readBytes())}.jpg") }
        }
    }
    else -> null
}

private val steps = listOf(
    "email", "name", "birthday", "gender", "looking_for_gender", "relationship_search", "dating_relationship_search",
    "brand_privacy", "sensitive_info_consent", "photos", "notifications_services", "location_permission", "notifications_permission",
)

private fun StubBackend.signupStep(form: Map<String, String>): Pair<Int, JsonElement> {
    val store = signups
    val session = form["session"] ?: UUID.randomUUID().toString().also { store.sessions[it] = Collections.synchronizedMap(linkedMapOf()) }
    val answers = store.sessions[session] ?: return 404 to apiError(404, "No sign-up session.")
    if (form["google_token"] != null) return 400 to apiError(400, "The Google account could not be checked.")
    val step = form["step"]
    if (step != null) {
        val value = form[step] ?: return 400 to apiError(400, "Please answer this step.")
        refusal(step, value)?.let { return 400 to apiError(400, it) }
        if (step == "email" && accountOf(value) != null) {
            return 409 to apiError(409, "This e-mail address is already registered.")
        }
        answers[step] = value
    }
    val shown = steps.filter { it != "dating_relationship_search" || answers["relationship_search"] == "dating" }
    val next = shown.getOrNull(if (step == null) 0 else shown.indexOf(step) + 1)
    if (next == null) {
        store.sessions.remove(session)
        val account = addAccount(answers.getValue("email"), UUID.randomUUID().toString(), answers.getValue("name"))
        store.completed[account.email] = answers.toMap()
        account.storeGallery(answers["photos"].orEmpty().split(',').mapNotNull { it.substringAfterLast('/').removeSuffix(".jpg").toIntOrNull() })
        return 200 to buildJsonObject {
            put("session", session)
            put("token", grantTokens(account.id))
        }
    }
    return 200 to buildJsonObject {
        put("session", session)
        put("position", shown.indexOf(next))
        put("count", shown.size)
        put("next", stepDocument(next))
    }
}

/** Why the backend refuses an answer, or null when it takes it. */
private fun refusal(step: String, value: String): String? = when (step) {
    "email" -> "Please enter a valid e-mail address.".takeUnless { Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(value) }
    "name" -> "Please enter your name.".takeIf { value.isBlank() }
    "birthday" -> {
        val age = runCatching { Period.between(LocalDate.parse(value), LocalDate.now()).years }.getOrNull()
        when {
            age == null -> "Please enter a valid birthday."
            age < 18 -> "You must be at least 18 years old to sign up."
            age > 99 -> "Please check your birthday."
            else -> null
        }
    }
    "sensitive_info_consent" -> "We need your consent to continue.".takeIf { value != "true" }
    else -> null
}

private fun stepDocument(step: String): JsonObject {
    fun option(id: String, caption: String, description: String = "") = buildJsonObject {
        put("id", id)
        put("caption", caption)
        put("description", description)
    }
    return buildJsonObject {
        put("step", step)
        when (step) {
            "email" -> { put("title", "Your e-mail address"); put("subtitle", "You will sign in with it.") }
            "name" -> { put("title", "What is your name?"); put("subtitle", "Others will see it on your profile.") }
            "birthday" -> { put("title", "When is your birthday?"); put("subtitle", "Your age is shown on your profile."); put("minAge", 18); put("maxAge", 99) }
            "gender" -> { put("title", "You are"); put("subtitle", "Choose one."); put("items", JsonArray(listOf(option("female", "Woman"), option("male", "Man"), option("diverse", "Diverse")))) }
            "looking_for_gender" -> { put("title", "You are looking for"); put("subtitle", "Choose one."); put("items", JsonArray(listOf(option("female", "Women"), option("male", "Men"), option("all", "Everyone")))) }
            "relationship_search" -> {
                put("title", "What are you looking for?")
                put("subtitle", "You can change it later.")
                put("items", JsonArray(listOf(
                    buildJsonObject { put("id", "dating"); put("caption", "Dating"); put("followUpStep", "dating_relationship_search") },
                    buildJsonObject { put("id", "friendship"); put("caption", "Friendship"); put("isFriendship", true) },
                    buildJsonObject { put("id", "flirt"); put("caption", "Flirting"); put("isFlirt", true) },
                )))
            }
            "dating_relationship_search" -> { put("title", "What kind of dating?"); put("subtitle", "Choose one."); put("items", JsonArray(listOf(option("serious", "Something serious"), option("casual", "Something casual")))) }
            "brand_privacy" -> {
                put("title", "Who may see your profile?")
                put("subtitle", "Choose how visible you are.")
                put("disclaimer", "You can change it in the settings.")
                put("options", JsonArray(listOf(option("public", "Everyone", "Your profile is shown to all members."), option("private", "Only your matches", "Your profile is hidden from the others."))))
            }
            "sensitive_info_consent" -> {
                put("title", "Your consent")
                put("subtitle", "Whom you look for tells about you.")
                put("toggleTitle", "I agree")
                put("toggleText", "My answers about whom I look for may be used to find matches.")
                put("disclaimer", "You can withdraw your consent at any time.")
            }
            "photos" -> { put("title", "Add photos"); put("subtitle", "Up to three."); put("numberOfPhotos", 3) }
            "notifications_services" -> {
                put("title", "What should we tell you about?")
                put("subtitle", "Choose the notifications you want.")
                put("services", JsonArray(listOf(
                    buildJsonObject { put("id", "messages"); put("name", "New messages"); put("enabled", true) },
                    buildJsonObject { put("id", "matches"); put("name", "New matches"); put("enabled", true) },
                )))
            }
            "location_permission" -> { put("title", "Find people near you"); put("subtitle", "Allow the app to use your location.") }
            "notifications_permission" -> { put("title", "Stay up to date"); put("subtitle", "Allow the app to send you notifications.") }
        }
    }
}
