package com.melvelor.pushmessages

/** What a push message is about, by the `event` name the backend gives it. */
sealed class PushEventType(val name: String) {
    object Message : PushEventType("message")

    object GroupMessage : PushEventType("group_message")

    object GroupMessageReply : PushEventType("group_message_reply")

    class Other(name: String) : PushEventType(name)

    companion object {
        fun fromName(name: String): PushEventType =
            listOf(Message, GroupMessage, GroupMessageReply).firstOrNull { it.name == name } ?: Other(name)
    }
}

/**
 * A push message as the backend sends it in the data of a remote message. [channelId] names the
 * push service (and notification channel) it belongs to; [forLoggedOutUsers] lets it through
 * while nobody is signed in.
 */
data class PushMessage(
    val recipientUserId: Long,
    val eventType: PushEventType,
    val title: String?,
    val message: String?,
    val url: String?,
    val channelId: String,
    val imageUrl: String?,
    val forLoggedOutUsers: Boolean,
) {
    fun canBeDispatchedToUser(userId: Long) = userId != 0L && recipientUserId == userId

    fun canBeDispatchedToUnauthenticatedUsers() = forLoggedOutUsers

    companion object {
        /** Null when the data names no event. */
        fun fromData(data: Map<String, String>): PushMessage? {
            val event = data["event"]?.takeIf { it.isNotBlank() } ?: return null
            return PushMessage(
                recipientUserId = data["recipient"]?.toLongOrNull() ?: 0L,
                eventType = PushEventType.fromName(event),
                title = data["title"],
                message = data["message"],
                url = data["url"],
                channelId = data["channel"] ?: event,
                imageUrl = data["image"],
                forLoggedOutUsers = data["loggedOut"].toBoolean(),
            )
        }
    }
}
