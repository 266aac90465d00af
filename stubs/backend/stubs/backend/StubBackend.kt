/*
 * Stand-in for the app's backend API (not available here): a small in-memory HTTP server on
 * loopback for the start command and the tests. It answers only the calls the app's jobs make and
 * computes every answer from what it stores (accounts, tokens).
 */
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class StubBackend : AutoCloseable {

    data class Account(val id: Long, val email: String, val password: String, @Volatile var name: String) {
        /** Where the user lives; until it is set, lists of users around answer that it is missing. */
        @Volatile
        var location: String? = null

        /** When the app last said it is open for this user; 0 until it does. */
        @Volatile
        var lastActiveMillis = 0L

        /** The device the user last signed in on, as the app describes it. */
        @Volatile
        var deviceMetadata: Map<String, String> = emptyMap()

        /** Whether the app reported a rooted device for this user. */
        @Volatile
        var rooted = false

        /** The profile fields the user lists show: age, a city caption, the id of a placeholder photo. */
        @Volatile
        var age: Int? = null

        @Volatile
        var cityCaption: String? = null

        @Volatile
        var photoId: Int? = null

        /** The user's further photos, after [photoId]. */
        @Volatile
        var galleryPhotoIds: List<Int> = emptyList()

        /** The user's own words on their profile. */
        @Volatile
        var aboutMe: String? = null

        /** The birthday (yyyy-MM-dd), height in centimetres and job that the profile's editors save. */
        @Volatile
        var birthDate: String? = null

        @Volatile
        var height: Int? = null

        @Volatile
        var job: String? = null

        /** Whom the user looks for: gender codes, lowest and highest age. */
        @Volatile
        var lookingFor: Triple<List<Int>, Int, Int>? = null

        /** The answers picked for the profile's list fields (`religion`, `languages`, ...), by field, as option ids. */
        @Volatile
        var fieldAnswers: Map<String, List<Int>> = emptyMap()

        /** The answers to the profile's prompts, by slot. */
        @Volatile
        var promptAnswers: Map<String, String> = emptyMap()

        /** The ids of the own gallery's photos, in order; the first is [photoId]. */
        @Volatile
        var photos: List<Int> = emptyList()
    }

    private data class Token(val userId: Long, val expiresAtMillis: Long)

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    internal val accounts = ConcurrentHashMap<String, Account>()
    private val accessTokens = ConcurrentHashMap<String, Token>()
    private val refreshTokens = ConcurrentHashMap<String, Long>()
    private val ids = AtomicLong(1000)

    /** Lifetime of the access tokens granted from now on. */
    @Volatile
    var tokenLifetimeSeconds = 3600L

    /** Apps older than this are asked to update (406); the bootstrap document names it too. */
    @Volatile
    var minimumVersion = "1.0.0"

    /** The tracking events received (`links.track`): account id, the event's path below `track/`, its parameters. */
    val trackedEvents: MutableList<Triple<Long, String, Map<String, String>>> = java.util.Collections.synchronizedList(mutableListOf())

    /** Every call received, as "METHOD /path", for the tests to count. */
    val calls: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    val baseUrl: String get() = "http://${server.address.address.hostAddress}:${server.address.port}/v2/"

    init {
        server.createContext("/v2/") { exchange -> handle(exchange) }
        server.createContext("/audio/") { exchange -> serveAudio(exchange) }
        server.createContext("/v2/photos/") { exchange -> servePhoto(exchange) }
        server.createContext("/v2/verification/video/tutorial.wav") { exchange -> serveTutorial(exchange) }
        server.start()
    }

    fun addAccount(email: String, password: String, name: String): Account =
        Account(ids.incrementAndGet(), email, password, name).also { accounts[email] = it }

    fun accountOf(email: String): Account? = accounts[email]

    /** Who liked, visited and blocked whom, as (from, to) account ids; visits in order. */
    internal val likes: MutableSet<Pair<Long, Long>> = ConcurrentHashMap.newKeySet()
    internal val visits: MutableList<Pair<Long, Long>> = java.util.Collections.synchronizedList(mutableListOf())
    internal val blocks: MutableSet<Pair<Long, Long>> = ConcurrentHashMap.newKeySet()
    /** Who passed whom in the zapping deck, as (from, to) account ids. */
    internal val passes: MutableSet<Pair<Long, Long>> = ConcurrentHashMap.newKeySet()

    /** (from, to) pairs of users passed on from a profile. */
    internal val dislikes: MutableSet<Pair<Long, Long>> = ConcurrentHashMap.newKeySet()

    /** Reports sent from profiles: (from, to) and the reason's text. */
    val reports: MutableList<Pair<Pair<Long, Long>, String>> = java.util.Collections.synchronizedList(mutableListOf())

    /** How many users each (account, list) held when the account last opened the list. */
    internal val listSizesSeen = ConcurrentHashMap<Pair<Long, String>, Int>()

    /** The conversations and their messages (MessageRoutes.kt). */
    val messageStore = MessageStore()

    /** What chats offer beside their messages (ChatExtraRoutes.kt). */
    val chatExtras = ChatExtras()

    /** Records a like; the liked user hears of it over MQTT, as a match when they liked first. */
    fun like(from: Account, to: Account) {
        if (likes.add(from.id to to.id)) publish(to.id, if ((to.id to from.id) in likes) "contact_mutual" else "contact")
    }

    fun visit(from: Account, to: Account) {
        visits.add(from.id to to.id)
        publish(to.id, "visit")
    }

    fun block(from: Account, to: Account) = blocks.add(from.id to to.id)

    /** Makes every access token granted so far expire now. */
    fun expireTokens() = accessTokens.replaceAll { _, token -> token.copy(expiresAtMillis = 0) }

    /** The MQTT broker and the unseen counts (RealtimeRoutes.kt). */
    val realtime = Realtime()

    /**
     * Tells [userId] over MQTT of something new stored for them: "contact" for a like,
     * "contact_mutual" for a match, "visit", "message".
     */
    fun publish(userId: Long, event: String, data: JsonElement? = null) = realtime.publish(userId, event, data)

    override fun close() {
        server.stop(0)
        realtime.close()
        stopStreamReceiver()
    }

    /**
     * The answers of the areas, each in a file of its own beside this one: an area answers the
     * calls it serves (method and path below `/v2/`) and gives null for the others.
     */
    private val areaRoutes: List<(HttpExchange, String) -> Pair<Int, JsonElement>?> = listOf(
        this::inboxRoutes,
        this::promptRoutes,
        this::profileListRoutes,
        this::groupRoutes,
        this::profileTabRoutes,
        this::homeHelperRoutes,
        this::userListRoutes,
        this::signupRoutes,
        this::realtimeRoutes,
        this::zappingRoutes,
        this::filterRoutes,
        this::settingsRoutes,
        this::passwordRoutes,
        this::missingDataRoutes,
        this::chatExtraRoutes,
        this::messageRowRoutes,
        this::messageRoutes,
        this::communityRoutes,
        this::profileRoutes,
        this::paymentRoutes,
        this::verificationRoutes,
        this::callRoutes,
        this::debugRoutes,
        this::photoRoutes,
    )

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/v2/").trimEnd('/')
        calls += "${exchange.requestMethod} /$path"
        val (status, body) = try {
            when {
                isOutdated(exchange) -> 406 to apiError(406, "Please update the app.")
                path == "" && exchange.requestMethod == "GET" -> 200 to v2Document()
                path == "oauth/token" && exchange.requestMethod == "POST" -> token(form(exchange))
                path == "me" && exchange.requestMethod == "GET" -> authorized(exchange) { me(it) }
                path == "users/around" && exchange.requestMethod == "GET" -> authorized(exchange) { usersAround(it) }
                path == "password/reset" && exchange.requestMethod == "POST" -> resetPassword(form(exchange))
                path == "app/active" && exchange.requestMethod == "POST" -> authorized(exchange) { it.lastActiveMillis = System.currentTimeMillis(); stored() }
                path == "device/metadata" && exchange.requestMethod == "POST" -> authorized(exchange) { it.deviceMetadata = form(exchange); stored() }
                path == "app/start/rooted" && exchange.requestMethod == "POST" -> authorized(exchange) { it.rooted = true; stored() }
                path.startsWith("track/") && exchange.requestMethod == "POST" ->
                    authorized(exchange) { trackedEvents += Triple(it.id, path.removePrefix("track/"), form(exchange)); stored() }
                else -> areaRoutes.firstNotNullOfOrNull { it(exchange, path) } ?: (404 to apiError(404, "Not found: /$path"))
            }
        } catch (e: Exception) {
            500 to apiError(500, e.toString())
        }
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    internal fun form(exchange: HttpExchange): Map<String, String> =
        exchange.requestBody.readBytes().decodeToString().split('&').filter { it.contains('=') }.associate {
            val (key, value) = it.split('=', limit = 2)
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }

    private fun token(form: Map<String, String>): Pair<Int, JsonElement> {
        val userId = when (form["grant_type"]) {
            "password" -> accounts[form["username"]]?.takeIf { it.password == form["password"] }?.id
                ?: return 400 to oauthError("invalid_grant", "The e-mail address or the password is wrong.", "invalid_credentials")
            "refresh_token" -> refreshTokens.remove(form["refresh_token"])
                ?: return 400 to oauthError("invalid_grant", "The refresh token is not valid.", "invalid_refresh_token")
            else -> return 400 to oauthError("unsupported_grant_type", "Unknown grant type.", "unsupported_grant_type")
        }
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        accessTokens[access] = Token(userId, System.currentTimeMillis() + tokenLifetimeSeconds * 1000)
        refreshTokens[refresh] = userId
        return 200 to buildJsonObject {
            put("access_token", access)
            put("token_type", "Bearer")
            put("expires_in", tokenLifetimeSeconds)
            put("refresh_token", refresh)
        }
    }

    /** Grants a new token pair to the account, as the token endpoint answers. */
    internal fun grantTokens(userId: Long): JsonObject {
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        accessTokens[access] = Token(userId, System.currentTimeMillis() + tokenLifetimeSeconds * 1000)
        refreshTokens[refresh] = userId
        return buildJsonObject {
            put("access_token", access)
            put("token_type", "Bearer")
            put("expires_in", tokenLifetimeSeconds)
            put("refresh_token", refresh)
        }
    }

    private fun resetPassword(form: Map<String, String>): Pair<Int, JsonElement> {
        val account = form["token"]?.let { takeResetToken(it) ?: return 404 to apiError(404, "This link has expired.") }
            ?: accounts[form["email"]]?.let { mailResetLink(it.email); return stored() }
            ?: return 404 to apiError(404, "There is no account with this e-mail address.")
        val password = form["password"]?.takeIf { it.isNotBlank() }
            ?: return 400 to apiError(400, "Please choose a password.")
        accounts[account.email] = account.copy(password = password)
        return 200 to buildJsonObject { }
    }

    internal fun authorized(exchange: HttpExchange, answer: (Account) -> Pair<Int, JsonElement>): Pair<Int, JsonElement> {
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.let(accessTokens::get)
            ?: return 401 to oauthError("invalid_token", "No valid access token.", "invalid_token")
        if (token.expiresAtMillis <= System.currentTimeMillis()) {
            return 401 to oauthError("invalid_token", "The access token expired.", "token_expired")
        }
        val account = accounts.values.firstOrNull { it.id == token.userId }
            ?: return 401 to oauthError("invalid_token", "The account no longer exists.", "invalid_token")
        return answer(account)
    }

    /** The answer to a call that only tells the server something about the account. */
    internal fun stored(): Pair<Int, JsonElement> = 200 to buildJsonObject { }

    private fun me(account: Account): Pair<Int, JsonElement> = 200 to buildJsonObject {
        put("id", account.id)
        put("name", account.name)
        put("email", account.email)
        account.aboutMe?.let { put("aboutMe", it) }
        account.age?.let { put("age", it) }
        (account.birthDate ?: account.age?.let { "${java.time.LocalDate.now().year - it}-01-01" })?.let { put("birthDate", it) }
        account.height?.let { put("size", buildJsonObject { put("data", it); put("unit", "cm") }) }
        account.job?.let { put("job", it) }
        account.lookingFor?.let { (genders, min, max) ->
            put("lookingFor", buildJsonObject { put("genders", JsonArray(genders.map(::JsonPrimitive))); put("minAge", min); put("maxAge", max) })
        }
        account.location?.let { put("location", buildJsonObject { put("name", it) }) }
        put("userLinks", buildJsonObject { put("data", "${baseUrl}me/data") })
    }

    /** The app version is the second word of its User-Agent ("Android 202611.3.0 (...)"). */
    private fun isOutdated(exchange: HttpExchange): Boolean {
        val version = exchange.requestHeaders.getFirst("User-Agent")?.split(' ')?.getOrNull(1) ?: return false
        fun parts(v: String) = v.split('.').map { it.toIntOrNull() ?: 0 }
        val (have, need) = parts(version) to parts(minimumVersion)
        val diff = (0 until maxOf(have.size, need.size)).map { have.getOrElse(it) { 0 } - need.getOrElse(it) { 0 } }
        return (diff.firstOrNull { it != 0 } ?: 0) < 0
    }

    private fun usersAround(account: Account): Pair<Int, JsonElement> {
        val location = account.location ?: return 403 to buildJsonObject {
            put("error", buildJsonObject { put("code", 4031) })
            put("message", "Location missing")
            put("title", "Where do you live?")
            put("subtitle", "Tell us your city to see people around you.")
            put("primaryAction", buildJsonObject { put("caption", "Set location") })
        }
        val users = accounts.values.filter { it.id != account.id && it.location == location }
        return 200 to buildJsonObject {
            put("items", JsonArray(users.map { buildJsonObject { put("id", it.id); put("name", it.name) } }))
        }
    }

    private fun oauthError(error: String, description: String, reason: String) = buildJsonObject {
        put("error", error)
        put("error_description", description)
        put("error_uri", "${baseUrl}oauth/errors#$reason")
    }

    internal fun apiError(code: Int, message: String) = buildJsonObject {
        put("error", buildJsonObject { put("code", code) })
        put("message", message)
    }

    /** The bootstrap document: every link points back at this server. */
    private fun v2Document(): JsonObject {
        fun link(path: String) = JsonPrimitive(baseUrl + path)
        fun links(prefix: String, vararg names: String) = JsonObject(names.associateWith { link("$prefix/$it") })
        return buildJsonObject {
            put("changelog", "")
            put("minimum", minimumVersion)
            put("current_version", "202611.3.0")
            put("path", "/v2/")
            put("screens", JsonObject(mapOf("profile" to link("users/{userId}"))))
            put("buildinfo", JsonObject(emptyMap()))
            put("matchfeature", JsonObject(emptyMap()))
            put("redirects", JsonObject(emptyMap()))
            put("donation", link("donation"))
            put("tracking", trackLinks(::link))
            put("links", JsonObject(linkMap(::link, ::links)))
        }
    }

    private fun trackLinks(link: (String) -> JsonPrimitive) =
        JsonObject(mapOf("profileReportStart" to link("track/profileReportStart/{userId}"), "screenshot" to link("track/screenshot")))

    private fun linkMap(link: (String) -> JsonPrimitive, links: (String, Array<out String>) -> JsonObject): Map<String, JsonElement> {
        fun group(prefix: String, vararg names: String) = links(prefix, names)
        return mapOf(
            "ads" to group("ads", "rvaImpression", "fundingChoice"),
            "announcement" to link("announcement"),
            "appActive" to link("app/active"),
            "appstart" to group("app/start", "rooted"),
            "audio_context" to group("audio", "heartbeat", "notifyMute", "trackTalkingTime"),
            "blocks" to link("blocks"),
            "boost" to group("boost", "purchase", "activate", "status"),
            "call" to JsonObject(mapOf("initiate" to link("call/initiate"), "manage_tpl" to link("call/{callId}/{action}"))),
            "client_report" to link("client/report"),
            "communities" to JsonObject(group("communities", "tab", "list") + mapOf(
                "preview" to link("communities/{communityId}/preview"),
                "join" to link("communities/{communityId}/join"),
            )),
            "connections" to group("connections", "list"),
            "conversations" to group("conversations", "in", "trash", "chatbot"),
            "social_media" to group("socialmedia", "follow", "followUsLinks"),
            "privacySettings" to group("privacy", "list", "update"),
            "data" to group("data", "abuse_report_reasons", "signOff"),
            "device" to group("device", "metadata"),
            "features" to link("features"),
            "hiding" to link("hiding"),
            "hidingDuration" to link("hiding/duration"),
            "invite" to group("invite", "accept", "create"),
            "likes" to JsonObject(group("likes", "in", "mutual", "out") + ("matchInfo" to link("likes/matchInfo/{userId}"))),
            "live" to group("live", "screen"),
            "location" to link("location"),
            "recentSelectedLocations" to link("location/recent"),
            "mail" to group("mail", "address", "optin"),
            "me" to link("me"),
            "nps" to link("nps"),
            "password" to link("password"),
            "resetPassword" to link("password/reset"),
            "payment" to JsonObject(mapOf(
                "purchase" to group("payment/purchase", "cancel", "complete", "initialize"),
                "unavailable" to link("payment/unavailable"),
            )),
            "profile" to link("profile"),
            "profileEdit" to link("profile/edit"),
            "profileScore" to link("profile/score"),
            "profileCards" to link("users/{userId}/cards"),
            "profileCardsTrackVisit" to link("users/{userId}/cards/visit"),
            "push" to group("push", "discover", "track_event"),
            "ratefeature" to link("ratefeature"),
            "rateapp" to link("rateapp"),
            "rating" to group("rating", "info"),
            "relationship" to JsonObject(emptyMap()),
            "room" to JsonObject(emptyMap()),
            "slideshow" to link("slideshow/{slideshowId}"),
            "unseen" to link("unseen"),
            "user_group" to group("user_group", "create"),
            "username" to link("username"),
            "userProfile" to link("users/{username}"),
            "users" to group("users", "around"),
            "verification" to JsonObject(mapOf(
                "info" to link("verification/{userId}"),
                "video" to group("verification/video", "error", "info", "log", "review", "start"),
            )),
            "logout" to link("logout"),
            "vip" to group("vip", "dialog", "info", "plans", "promotionV2", "status"),
            "virtualCurrency" to group("coins", "history", "info", "purchase"),
            "visits" to group("visits", "in"),
            "zapping" to group("zapping", "pop", "trackingPhoto", "trackingAction"),
            "zendesk" to link("zendesk"),
            "gallery" to link("gallery"),
            "gallery_sort" to link("gallery/sort"),
            "tenor" to group("tenor", "search", "featured"),
            "track" to trackLinks(link),
            "integrityReport" to link("integrity"),
        )
    }
}
