package com.melvelor.messages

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
