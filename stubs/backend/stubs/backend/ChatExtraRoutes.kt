/*
 * Stand-in backend, what a chat offers beside its messages: when the partner read it (also told
 * over MQTT as it happens; VIPs see it, others are offered the membership under their own last message), blocks, a quick action to say hi, AI suggestions for the next message,
 * and the support chatbot with its topics; computed from what MessageStore and ChatExtras hold.
 */
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

private const val SUGGESTIONS_PER_ACCOUNT = 5
private val LANGUAGES = listOf(1 to "English", 2 to "Deutsch")
private val MODIFIERS = listOf(1 to "Friendlier", 2 to "Shorter")

/** When each member last read each conversation, the chatbot conversations' topics, and the suggestions used. */
class ChatExtras {
    internal val readAt = ConcurrentHashMap<Pair<Long, Long>, Long>()
    internal val chatbotTopics = ConcurrentHashMap<Long, List<String>>()
    internal val suggestionsUsed = ConcurrentHashMap<Long, Int>()
}

/** The support chatbot's conversation with [account], offering [topics] while it is empty. */
fun StubBackend.chatbot(account: StubBackend.Account, topics: List<String>): MessageStore.StoredConversation =
    messageStore.create(listOf(account.id), "Support").also { chatExtras.chatbotTopics[it.id] = topics }

/** [reader] reads the conversation now; the other members hear it over MQTT. */
fun StubBackend.read(conversation: MessageStore.StoredConversation, reader: StubBackend.Account) {
    val now = System.currentTimeMillis()
    chatExtras.readAt[conversation.id to reader.id] = now
    conversation.members.filter { it != reader.id }.forEach { member ->
        publish(member, "seen", buildJsonObject {
            put("conversation", conversation.id.toString())
            put("user", reader.id)
            put("timestamp", now)
        })
    }
}

private fun StubBackend.partner(account: StubBackend.Account, conversation: MessageStore.StoredConversation) =
    if (conversation.title != null) null else conversation.members.firstOrNull { it != account.id }?.let { id -> accounts.values.firstOrNull { it.id == id } }

/** What the conversation's answer to [account] holds beside its messages. */
internal fun StubBackend.chatExtrasJson(builder: JsonObjectBuilder, account: StubBackend.Account, conversation: MessageStore.StoredConversation) = with(builder) {
    chatExtras.chatbotTopics[conversation.id]?.let { topics ->
        put("kind", "chatbot")
        put("topics", buildJsonObject {
            put("emptyTitle", "How can we help?")
            put("emptySubtitle", "Pick a topic or write to us.")
            put("items", JsonArray(topics.mapIndexed { i, topic -> buildJsonObject { put("id", "${i + 1}"); put("title", topic) } }))
        })
    }
    val partner = partner(account, conversation) ?: return@with
    put("user", JsonObject(userJson(partner) + mapOf(
        "relationState" to buildJsonObject { put("blocked", (account.id to partner.id) in blocks) },
        "relationStateReverse" to buildJsonObject { put("blocked", (partner.id to account.id) in blocks) },
    )))
    // Read receipts come with VIP; others are offered the membership in their place.
    val vip = payments.vipPlans.containsKey(account.id)
    put("seenStatus", buildJsonObject {
        chatExtras.readAt[conversation.id to partner.id]?.let { put("lastSeenAt", it) }
        put("canBeShownToUser", vip)
    })
    if (!vip && conversation.messages.lastOrNull()?.author == account.id) put("readConfirmationDialog", buildJsonObject {
        put("title", "See when ${partner.name} reads your messages")
        put("message", "Read receipts come with VIP.")
        put("options", JsonArray(listOf(buildJsonObject { put("caption", "Become VIP"); put("type", "vip") })))
    })
    if (conversation.messages.none { it.author == account.id }) {
        put("quickActions", JsonArray(listOf(buildJsonObject {
            put("caption", "Say hi 👋")
            put("url", "${baseUrl}conversations/${conversation.id}/quick/wave")
        })))
    }
    put("suggestion", buildJsonObject {
        put("url", "${baseUrl}conversations/${conversation.id}/suggestion")
        put("languages", JsonArray(LANGUAGES.map { (id, label) -> buildJsonObject { put("id", id); put("label", label) } }))
        put("selectedLanguage", LANGUAGES.first().first)
        put("captionImprove", "Improve my message")
        put("captionSuggest", "Suggest a message")
        put("selectAction", "Use it")
        put("allowEmptyText", true)
        put("modifiers", JsonArray(MODIFIERS.map { (id, label) -> buildJsonObject { put("id", id); put("label", label) } }))
    })
}

internal fun StubBackend.chatExtraRoutes(exchange: HttpExchange, path: String): Pair<Int, JsonElement>? {
    val parts = path.split('/')
    if (exchange.requestMethod != "POST" || parts[0] != "conversations" || parts.size < 3 || parts[2] !in setOf("quick", "suggestion")) return null
    return authorized(exchange) { account ->
        val conversation = parts[1].toLongOrNull()?.let(messageStore.conversations::get)?.takeIf { account.id in it.members }
            ?: return@authorized 404 to apiError(404, "There is no such conversation.")
        val partner = partner(account, conversation) ?: return@authorized 404 to apiError(404, "Not offered in this conversation.")
        when {
            parts.size == 4 && parts[3] == "wave" && conversation.messages.none { it.author == account.id } -> {
                send(conversation, account, "👋")
                stored()
            }
            parts.size == 3 && parts[2] == "suggestion" -> {
                val used = chatExtras.suggestionsUsed.merge(account.id, 1, Int::plus)!!
                if (used > SUGGESTIONS_PER_ACCOUNT) return@authorized 403 to apiError(403, "No suggestions left.")
                val params = form(exchange)
                val modifiers = params["modifiers"].orEmpty().split(',').mapNotNull { it.toIntOrNull() }.toSet()
                200 to buildJsonObject {
                    put("text", suggestion(params["text"].orEmpty(), partner.name, params["language"] == "2", modifiers))
                    put("badgeString", "${SUGGESTIONS_PER_ACCOUNT - used} left")
                }
            }
            else -> 404 to apiError(404, "Not found: /$path")
        }
    }
}

/** A greeting for [name] when nothing is typed, else the [text] tidied; friendlier adds a smile, shorter keeps the first sentence. */
private fun suggestion(text: String, name: String, german: Boolean, modifiers: Set<Int>): String {
    var result = text.trim().replaceFirstChar(Char::uppercaseChar).ifEmpty { if (german) "Hallo $name! Wie geht es dir heute?" else "Hi $name! How is your day going?" }
    if (2 in modifiers) result = result.split(Regex("(?<=[.!?])\\s+")).first()
    if (result.last() !in ".!?") result += "!"
    return if (1 in modifiers) "$result 😊" else result
}
