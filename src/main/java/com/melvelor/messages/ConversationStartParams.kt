package com.melvelor.messages

import java.io.Serializable

/** What a conversation screen opens: the conversation at a url, or the one with a user. */
sealed class ConversationStartParams : Serializable {
	abstract val tabId: String?

	/** The conversation's url: a link of the inbox, or a path relative to the API. */
	data class StartWithUrl(val conversationUrl: String, override val tabId: String? = null) : ConversationStartParams()

	data class StartWithUserId(val userId: Long, override val tabId: String? = null) : ConversationStartParams()

	/** The url the conversation loads from; the API names the conversation with a user by the user's id. */
	val url: String
		get() = when (this) {
			is StartWithUrl -> conversationUrl
			is StartWithUserId -> "conversations/user/$userId"
		}
}

/**
 * Mixed subtypes or a null other always yield false.
 */
fun ConversationStartParams.isSameConversation(other: ConversationStartParams?): Boolean {
	return if (this is ConversationStartParams.StartWithUrl && other is ConversationStartParams.StartWithUrl) {
		conversationUrl == other.conversationUrl
	} else if (this is ConversationStartParams.StartWithUserId && other is ConversationStartParams.StartWithUserId) {
		userId == other.userId
	} else {
		false
	}
}
