/*
 * Stand-in backend, group chats: a group's info with its participants and labels, muting it,
 * leaving it, its invitation link, editing its name and description, and what a member may do
 * with another (an admin removes them, makes them admin or dismisses them as admin); computed
 * from the groups MessageStore holds.
 */
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

private val GROUP_LABELS = mapOf(
    "infoScreenTitle" to "Group info",
    "groupSubtitle" to "{count} participants",
    "addDescriptionButton" to "Add group description",
    "descriptionCardTitle" to "Description",
    "descriptionCardShowMoreButton" to "Show more",
    "descriptionCardShowLessButton" to "Show less",
    "shareLinkCardTitle" to "Share an invite link",
    "shareLinkCardBody" to "Invite your friends to join!",
    "preferenceMuteTitle" to "Mute notifications",
    "leaveGroupButton" to "Exit group",
    "leaveGroupConfirmTitle" to "Are you sure you want to exit the group?",
    "leaveGroupConfirmButton" to "Exit",
    "leaveGroupCancelButton" to "Cancel",
    "participantsCardTitle" to "Participants",
    "participantsCardAddButton" to "Add participants",
    "participantsCardShowAllButton" to "See all ({count} more)",
    "participantsListTitle" to "All participants",
    "participantsListSubtitle" to "{count} participants",
    "participantsListSearchHint" to "Search",
    "invitationLinkLoadingTitle" to "We are preparing your invitation…",
    "inviteLoadingTitle" to "Adding participants…",
    "editScreenTitle" to "Edit group",
    "editCancelButton" to "Cancel",
    "editDoneButton" to "Done",
    "editNameHint" to "Group name",
    "editDescriptionHint" to "Group description",
)

internal fun StubBackend.groupRoutes(exchange: HttpExchange, path: String): Pair<Int, JsonElement>? {
    val parts = path.split('/')
    if (parts[0] != "user_group" || parts.size < 2 || parts[1] == "create") return null
    val post = exchange.requestMethod == "POST"
    return authorized(exchange) { account ->
        val group = parts[1].toLongOrNull()?.let(messageStore.conversations::get)?.takeIf { it.title != null && account.id in it.members }
            ?: return@authorized 404 to apiError(404, "There is no such group.")
        val admin = account.id in group.admins
        when {
            !post && parts.size == 2 -> 200 to groupJson(account, group)
            post && parts.size == 3 && parts[2] == "mute" -> {
                if (form(exchange)["muted"] == "true") group.mutedBy += account.id else group.mutedBy -= account.id
                stored()
            }
            post && parts.size == 3 && parts[2] == "leave" -> {
                group.members -= account.id
                group.admins -= account.id
                if (group.admins.isEmpty()) group.members.firstOrNull()?.let(group.admins::add)
                stored()
            }
            post && parts.size == 3 && parts[2] == "share" -> 200 to buildJsonObject { put("url", "${baseUrl}user_group/${group.id}/join") }
            post && parts.size == 3 && parts[2] == "edit" && admin -> {
                val params = form(exchange)
                group.title = params["name"]?.trim()?.takeIf { it.isNotEmpty() } ?: return@authorized 400 to apiError(400, "Please name the group.")
                group.description = params["description"].orEmpty()
                200 to groupJson(account, group)
            }
            parts.size >= 4 && parts[2] == "participants" -> {
                val other = parts[3].toLongOrNull()?.takeIf { it in group.members }?.let { id -> accounts.values.firstOrNull { it.id == id } }
                    ?: return@authorized 404 to apiError(404, "There is no such participant.")
                val manages = admin && other.id != account.id
                when {
                    !post && parts.size == 4 -> 200 to participantActions(group, other, manages)
                    post && parts.size == 5 && manages && parts[4] == "remove" -> {
                        group.members -= other.id
                        group.admins -= other.id
                        stored()
                    }
                    post && parts.size == 5 && manages && parts[4] == "admin" -> stored().also { group.admins += other.id }
                    post && parts.size == 5 && manages && parts[4] == "dismiss_admin" -> stored().also { group.admins -= other.id }
                    else -> 403 to apiError(403, "You may not do this.")
                }
            }
            else -> 404 to apiError(404, "Not found: /$path")
        }
    }
}

private fun StubBackend.groupJson(account: StubBackend.Account, group: MessageStore.StoredConversation): JsonObject {
    val admin = account.id in group.admins
    val base = "${baseUrl}user_group/${group.id}"
    return buildJsonObject {
        put("group", buildJsonObject {
            put("id", group.id.toString())
            put("name", group.title)
            put("description", group.description)
            put("participantCount", group.members.size)
            put("links", buildJsonObject { put("conversation", "${baseUrl}conversations/${group.id}") })
        })
        put("permissions", buildJsonObject {
            put("isGroupAdmin", admin)
            put("mayAddAdmin", admin)
            put("mayRemoveAdmin", admin)
            put("mayInviteMembers", true)
        })
        put("options", buildJsonObject {
            put("descriptionMaxLength", 500)
            put("labels", JsonObject(GROUP_LABELS.mapValues { JsonPrimitive(it.value) }))
        })
        put("preferences", buildJsonObject { put("hasPushNotifications", account.id !in group.mutedBy) })
        put("isParticipant", true)
        put("participants", JsonArray(group.members.toList().mapNotNull { id -> accounts.values.firstOrNull { it.id == id } }.map { member ->
            buildJsonObject {
                put("id", member.id)
                put("name", member.name)
                if (member.id in group.admins) put("roleLabel", "Admin")
                put("isCurrentUser", member.id == account.id)
                put("isAdmin", member.id in group.admins)
            }
        }))
        put("links", buildJsonObject {
            put("mute", "$base/mute")
            put("leave", "$base/leave")
            put("share", "$base/share")
            if (admin) put("edit", "$base/edit")
        })
    }
}

/** Anyone may see a participant's profile; an admin also manages the others. */
private fun StubBackend.participantActions(group: MessageStore.StoredConversation, other: StubBackend.Account, manages: Boolean) = buildJsonObject {
    val base = "${baseUrl}user_group/${group.id}/participants/${other.id}"
    fun option(caption: String, url: String, type: String? = null) = buildJsonObject {
        put("caption", caption)
        put("url", url)
        type?.let { put("type", it) }
    }
    put("username", other.name)
    put("actions", JsonArray(listOfNotNull(
        option("Show profile", "pinkapp://profile/${other.id}"),
        option("Remove from group", "$base/remove", "request").takeIf { manages },
        if (other.id in group.admins) option("Dismiss as admin", "$base/dismiss_admin", "request").takeIf { manages }
        else option("Make group admin", "$base/admin", "request").takeIf { manages },
    )))
}
