/*
 * Stand-in backend, messages: conversations between the accounts StubBackend stores (private or
 * groups), their messages paged from the newest, sending a text, what each account has read, and
 * the inbox and archive folders with archive, unarchive and delete; every answer is computed from
 * what MessageStore holds.
 */
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import java.util.concurrent.atomic.AtomicLong
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

private const val MESSAGE_PAGE = 20
private const val GROUP_NAME_LENGTH = 40

/** The conversations the stand-in holds. */
class MessageStore {
    /** A GIF the proxy finds by any of its [tags]. */
    class StoredGif(val id: String, val tags: Set<String>, val width: Int, val height: Int)

    val gifs: MutableList<StoredGif> = java.util.Collections.synchronizedList(mutableListOf())

    class StoredMessage(val id: String, val author: Long, val text: String, val sentAt: Long, val gifUrl: String? = null, val audio: ByteArray? = null) {
        @Volatile
        var deleted = false
        /** A picture message's picture, blurred for the reader when [reportable]. */
        @Volatile
        var picture: String? = null
        @Volatile
        var reportable = false
        /** A notice's button (its caption and link) and the note above it. */
        @Volatile
        var action: Pair<String, String>? = null
        @Volatile
        var disclaimer: String? = null
        /** A dialog card shown in place of the message (ConversationTabRoutes.kt). */
        @Volatile
        var dialog: StoredDialog? = null
        /** The emoji each member gave it, and the reports of it (MessageRowRoutes.kt). */
        val reactions = java.util.concurrent.ConcurrentHashMap<Long, String>()
        val reports = java.util.concurrent.ConcurrentHashMap<Long, String>()
        /** The message it answers, and whether it is pinned. */
        @Volatile
        var replyTo: StoredMessage? = null
        @Volatile
        var pinned = false
    }

    class StoredConversation(val id: Long, val members: MutableList<Long>, @Volatile var title: String?) {
        val messages: MutableList<StoredMessage> = java.util.Collections.synchronizedList(mutableListOf())
        /** How many messages each member has read; the archive and deletion are per member too. */
        val read = java.util.concurrent.ConcurrentHashMap<Long, Int>()
        val archivedBy: MutableSet<Long> = java.util.concurrent.ConcurrentHashMap.newKeySet()
        val deletedBy: MutableSet<Long> = java.util.concurrent.ConcurrentHashMap.newKeySet()
        /** A group's admins (its creator first), the members who muted it, and its description. */
        val admins: MutableSet<Long> = java.util.concurrent.ConcurrentHashMap.newKeySet<Long>().apply { members.firstOrNull()?.let(::add) }
        val mutedBy: MutableSet<Long> = java.util.concurrent.ConcurrentHashMap.newKeySet()
        @Volatile
        var description = ""
        /** The member this conversation is a chat request to, until they answer it. */
        @Volatile
        var requestFor: Long? = null
    }

    internal val conversations = java.util.concurrent.ConcurrentHashMap<Long, StoredConversation>()
    private val ids = AtomicLong(0)
    private val messageIds = AtomicLong(0)

    fun create(members: List<Long>, title: String? = null) =
        StoredConversation(ids.incrementAndGet(), members.toMutableList(), title).also { conversations[it.id] = it }

    fun add(conversation: StoredConversation, author: Long, text: String, sentAt: Long = System.currentTimeMillis(), gifUrl: String? = null, audio: ByteArray? = null) =
        StoredMessage("m${messageIds.incrementAndGet()}", author, text, sentAt, gifUrl, audio).also {
            conversation.messages += it
            conversation.deletedBy.clear()
        }
}

/** A private conversation between [a] and [b]: the one they have, or a new one. */
fun StubBackend.conversation(a: StubBackend.Account, b: StubBackend.Account): MessageStore.StoredConversation =
    messageStore.conversations.values.firstOrNull { it.title == null && it.members.toSet() == setOf(a.id, b.id) }
        ?: messageStore.create(listOf(a.id, b.id))

fun StubBackend.send(conversation: MessageStore.StoredConversation, from: StubBackend.Account, text: String, sentAt: Long = System.currentTimeMillis()) =
    messageStore.add(conversation, from.id, text, sentAt).also { tellMembers(conversation, from.id) }

/** The other members hear that [from] writes, as when their app posts to the typing link. */
fun StubBackend.typing(conversation: MessageStore.StoredConversation, from: StubBackend.Account) = tellMembers(conversation, from.id, "typing")

/** The other members hear of a new message over MQTT, or that [author] writes one. */
private fun StubBackend.tellMembers(conversation: MessageStore.StoredConversation, author: Long, event: String = "message", to: List<Long> = emptyList()) =
    conversation.members.filter { it != author && (to.isEmpty() || it in to) }.forEach { member ->
        publish(member, event, buildJsonObject {
            put("conversation", conversation.id.toString())
            if (event == "typing") put("user", userJson(accounts.values.first { it.id == author }))
        })
    }

/** The messages [account] has not read yet, in all its conversations. */
internal fun StubBackend.unreadMessages(account: StubBackend.Account) =
    messageStore.conversations.values.filter { account.id in it.members }.sumOf { it.messages.size - (it.read[account.id] ?: 0) }

internal fun StubBackend.messageRoutes(exchange: HttpExchange, path: String): Pair<Int, JsonElement>? {
    val method = exchange.requestMethod
    val parts = path.split('/')
    if (method == "GET" && path in setOf("tenor/search", "tenor/featured")) return authorized(exchange) { gifPage(exchange, path == "tenor/search") }
    if (path == "user_group/create") return authorized(exchange) { account ->
        if (method == "GET") return@authorized 200 to buildJsonObject {
            put("labels", buildJsonObject {
                put("createGroupScreenTitle", "New group")
                put("createGroupCancelButton", "Cancel")
                put("createGroupCreateButton", "Create")
                put("createGroupGroupNameLabel", "Group name")
                put("createGroupGroupNameHint", "Name your group")
                put("createGroupGroupNameDescription", "Up to $GROUP_NAME_LENGTH characters")
            })
            put("options", buildJsonObject { put("maxNameLength", GROUP_NAME_LENGTH) })
        }
        val name = form(exchange)["name"]?.trim()?.takeIf { it.isNotEmpty() && it.length <= GROUP_NAME_LENGTH }
            ?: return@authorized 400 to apiError(400, "Please name the group.")
        val group = messageStore.create(listOf(account.id), name)
        200 to buildJsonObject { put("conversation", "${baseUrl}conversations/${group.id}") }
    }
    if (parts[0] != "conversations" || parts.size < 2) return null
    return authorized(exchange) { account ->
        if (method == "GET" && parts.size == 2 && parts[1] in setOf("in", "trash")) return@authorized 200 to folder(account, parts[1] == "trash")
        if (method == "GET" && parts.size == 3 && parts[1] == "user") {
            val other = parts[2].toLongOrNull()?.let { id -> accounts.values.firstOrNull { it.id == id } }
                ?: return@authorized 404 to apiError(404, "There is no such user.")
            return@authorized 200 to conversationJson(account, conversation(account, other))
        }
        val conversation = parts[1].toLongOrNull()?.let(messageStore.conversations::get)?.takeIf { account.id in it.members }
            ?: return@authorized 404 to apiError(404, "There is no such conversation.")
        when {
            method == "GET" && parts.size == 2 -> 200 to conversationJson(account, conversation)
            method == "GET" && parts.size == 3 && parts[2] == "messages" -> {
                val before = exchange.requestURI.query.orEmpty().substringAfter("before=", "").toIntOrNull() ?: conversation.messages.size
                200 to page(account, conversation, before)
            }
            method == "POST" && parts.size == 3 && parts[2] == "messages" -> {
                val audio = multipartFile(exchange)
                val params = if (audio == null) form(exchange) else emptyMap()
                val gifUrl = params["gifUrl"]?.takeIf { it.isNotBlank() }
                val text = params["text"].orEmpty().takeIf { it.isNotBlank() || gifUrl != null || audio != null }
                    ?: return@authorized 400 to apiError(400, "The message is empty.")
                if (conversation.title == null && conversation.members.any { it != account.id && ((it to account.id) in blocks || (account.id to it) in blocks) })
                    return@authorized 403 to apiError(403, "You cannot write to this user.")
                val message = messageStore.add(conversation, account.id, text, gifUrl = gifUrl, audio = audio).also { message ->
                    message.replyTo = conversation.messages.firstOrNull { it.id == params["replyTo"] }
                    tellMembers(conversation, account.id)
                }
                conversation.read[account.id] = conversation.messages.size
                200 to messageJson(account, conversation, message)
            }
            method == "POST" && parts.size == 3 && parts[2] == "typing" -> {
                tellMembers(conversation, account.id, "typing", form(exchange)["participants"].orEmpty().split(',').mapNotNull { it.toLongOrNull() })
                stored()
            }
            method == "POST" && parts.size == 5 && parts[2] == "messages" && parts[4] == "delete" -> {
                val message = conversation.messages.firstOrNull { it.id == parts[3] && it.author == account.id && !it.deleted }
                    ?: return@authorized 404 to apiError(404, "There is no such message of yours.")
                message.deleted = true
                200 to messageJson(account, conversation, message)
            }
            method == "POST" && parts.size == 3 && parts[2] in setOf("archive", "unarchive", "delete") -> {
                when (parts[2]) {
                    "archive" -> conversation.archivedBy += account.id
                    "unarchive" -> conversation.archivedBy -= account.id
                    else -> conversation.deletedBy += account.id
                }
                stored()
            }
            else -> 404 to apiError(404, "Not found: /$path")
        }
    }
}

private fun StubBackend.folder(account: StubBackend.Account, archived: Boolean): JsonObject {
    val listed = messageStore.conversations.values.filter { account.id in it.members && it.messages.isNotEmpty() && account.id !in it.deletedBy && it.requestFor != account.id }
    val shown = listed.filter { (account.id in it.archivedBy) == archived }.sortedByDescending { it.messages.last().sentAt }
    return buildJsonObject {
        if (!archived) put("archivedCount", listed.count { account.id in it.archivedBy })
        if (!archived) put("showNewGroupButton", true)
        if (!archived) inboxExtras(this, account, shown.isEmpty())
        put("items", JsonArray(shown.map { conversation ->
            val last = conversation.messages.last()
            buildJsonObject {
                put("id", conversation.id.toString())
                put("title", titleOf(account, conversation))
                partnerOf(account, conversation)?.let { put("user", userJson(it)) }
                put("lastMessage", last.text)
                put("lastMessageAt", last.sentAt)
                put("unreadCount", conversation.messages.size - (conversation.read[account.id] ?: 0))
                if (conversation.title != null) put("badge", "group")
                put("links", buildJsonObject {
                    put("conversation", "${baseUrl}conversations/${conversation.id}")
                    put("folderActions", folderActions(account, conversation))
                })
            }
        }))
    }
}

/** Archive for a conversation in the inbox, unarchive for an archived one, and delete. */
private fun StubBackend.folderActions(account: StubBackend.Account, conversation: MessageStore.StoredConversation) = buildJsonObject {
    val archived = account.id in conversation.archivedBy
    put(if (archived) "unarchive" else "archive", "${baseUrl}conversations/${conversation.id}/${if (archived) "unarchive" else "archive"}")
    put("delete", "${baseUrl}conversations/${conversation.id}/delete")
}

/** The conversation with its newest page of messages; opening it marks all of them read. */
private fun StubBackend.conversationJson(account: StubBackend.Account, conversation: MessageStore.StoredConversation): JsonObject {
    conversation.read[account.id] = conversation.messages.size
    read(conversation, account)
    val page = page(account, conversation, conversation.messages.size)
    return buildJsonObject {
        put("id", conversation.id.toString())
        put("title", titleOf(account, conversation))
        put("isGroup", conversation.title != null)
        if (conversation.title != null) put("canManageUsers", account.id in conversation.admins)
        partnerOf(account, conversation)?.let { put("user", userJson(it)) }
        page.forEach { (key, value) -> put(key, value) }
        put("links", buildJsonObject {
            put("self", "${baseUrl}conversations/${conversation.id}")
            put("send", "${baseUrl}conversations/${conversation.id}/messages")
            put("typing", "${baseUrl}conversations/${conversation.id}/typing")
            put("folderActions", folderActions(account, conversation))
        })
        chatExtrasJson(this, account, conversation)
        conversationTabsJson(this, conversation)
    }
}

/** The [MESSAGE_PAGE] messages before index [before], oldest first, and the link to those before them. */
private fun StubBackend.page(account: StubBackend.Account, conversation: MessageStore.StoredConversation, before: Int): JsonObject {
    val end = before.coerceIn(0, conversation.messages.size)
    val start = (end - MESSAGE_PAGE).coerceAtLeast(0)
    return buildJsonObject {
        put("messages", JsonArray(conversation.messages.subList(start, end).map { messageJson(account, conversation, it) }))
        if (start > 0) put("olderMessages", "${baseUrl}conversations/${conversation.id}/messages?before=$start")
    }
}

/**
 * A deleted message loses its text; the author may copy and delete their own messages, others copy,
 * answer and report them; members of a private chat and a group's admins pin them.
 */
internal fun StubBackend.messageJson(viewer: StubBackend.Account, conversation: MessageStore.StoredConversation, message: MessageStore.StoredMessage) = buildJsonObject {
    val own = message.author == viewer.id
    put("id", message.id)
    put("text", if (message.deleted) "" else message.text)
    if (!message.deleted) message.gifUrl?.let { put("gifUrl", it) }
    if (!message.deleted && message.audio != null) put("isAudio", true)
    put("sentAt", message.sentAt)
    put("author", message.author)
    put("isByMe", own)
    put("isDeleted", message.deleted)
    if (message.deleted) put("displayText", "This message was deleted")
    messageRowJson(this, viewer, conversation, message)
    messageLinkJson(this, viewer, message)
    messageDialogJson(this, message)
    put("permissions", buildJsonObject {
        put("reply", !own && !message.deleted)
        put("copy", !message.deleted)
        put("report", !own && !message.deleted)
        put("pin", !message.deleted && (conversation.title == null || viewer.id in conversation.admins))
        put("delete", own && !message.deleted)
    })
    put("links", buildJsonObject {
        val url = "${baseUrl}conversations/${conversation.id}/messages/${message.id}"
        put("delete", "$url/delete")
        if (!message.deleted) listOf("react", "pin", "report").forEach { put(it, "$url/$it") }
        put("reactions", "$url/reactions")
    })
}

private fun StubBackend.partnerOf(account: StubBackend.Account, conversation: MessageStore.StoredConversation) =
    if (conversation.title != null) null
    else conversation.members.firstOrNull { it != account.id }?.let { id -> accounts.values.firstOrNull { it.id == id } }

private fun StubBackend.titleOf(account: StubBackend.Account, conversation: MessageStore.StoredConversation) =
    conversation.title ?: partnerOf(account, conversation)?.name.orEmpty()

internal fun StubBackend.userJson(user: StubBackend.Account) = buildJsonObject {
    put("id", user.id)
    put("name", user.name)
    user.age?.let { put("age", it) }
    put("links", buildJsonObject {
        put("like", "${baseUrl}users/${user.id}/like")
        put("block", "${baseUrl}users/${user.id}/dislike/block")
    })
}

/** The bytes of the `file` part of a multipart form (an audio message), or null for another body. */
private fun multipartFile(exchange: HttpExchange): ByteArray? {
    val boundary = exchange.requestHeaders.getFirst("Content-Type").orEmpty().substringAfter("boundary=", "").takeIf { it.isNotEmpty() } ?: return null
    val body = String(exchange.requestBody.readBytes(), Charsets.ISO_8859_1)
    val part = body.split("--$boundary").firstOrNull { "name=\"file\"" in it.substringBefore("\r\n\r\n") } ?: return null
    return part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
}

/** A page of the stored GIFs (those tagged with the query, for a search) from the position the call names. */
private fun StubBackend.gifPage(exchange: HttpExchange, search: Boolean): Pair<Int, JsonElement> {
    val query = exchange.requestURI.query.orEmpty().split('&').filter { it.contains('=') }
        .associate { it.substringBefore('=') to java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8") }
    val term = query["query"].orEmpty().lowercase()
    val found = messageStore.gifs.toList().filter { !search || term in it.tags }
    val start = query["position"]?.toIntOrNull() ?: 0
    val end = minOf(found.size, start + (query["limit"]?.toIntOrNull() ?: 30))
    return 200 to buildJsonObject {
        put("results", JsonArray(found.subList(minOf(start, end), end).map { gif ->
            buildJsonObject {
                put("id", gif.id)
                put("url", "${baseUrl}tenor/media/${gif.id}.gif")
                put("width", gif.width)
                put("height", gif.height)
            }
        }))
        if (end < found.size) put("next", end.toString())
    }
}
