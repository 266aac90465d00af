/*
 * Derives display values (seen status, thumbnail, title) from the Conversation subtypes and builds
 * short debug strings for message lists and nullable users. Each when expression branches over the
 * four subtypes with no else branch.
 */
package com.melvelor.messages.conversation.model

import com.melvelor.data.User
import com.melvelor.data.orEmpty
import com.melvelor.messages.conversation.model.Conversation.AiUserConversation
import com.melvelor.messages.conversation.model.Conversation.ChatBotConversation
import com.melvelor.messages.conversation.model.Conversation.GroupConversation
import com.melvelor.messages.conversation.model.Conversation.PrivateConversation

/**
 * Null for every conversation that is not a PrivateConversation, so callers must read a missing
 * status as not applicable rather than unseen.
 */
val Conversation.seenStatus get() = (this as? PrivateConversation)?.seenStatus

val Conversation.displayThumbnail
    get() = when (this) {
        is GroupConversation -> thumbnail
        is PrivateConversation -> user.picture?.assets.orEmpty()
        is ChatBotConversation -> thumbnail
        is AiUserConversation -> thumbnail
    }

/**
 * A private conversation whose user has no name gets an empty title rather than null.
 */
val Conversation.displayTitle
    get() = when (this) {
        is GroupConversation -> title
        is PrivateConversation -> user.name ?: ""
        is ChatBotConversation -> title
        is AiUserConversation -> name
    }

fun List<Message>.describeContent(): String {
    return when {
        isNotEmpty() -> "First entry is ${first().text}, last entry is ${last().text}"
        else -> "empty list"
    }
}


fun User?.describeContent(): String {
    return when {
        this != null -> "[${name}, ${id}]"
        else -> "NULL"
    }
}
