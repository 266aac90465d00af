/*
 * Holds a loaded Conversation together with a ConversationV3Response links object as one result.
 */
package app.messages.conversation

import com.melvelor.messages.conversation.api.groups.ConversationV3Response
import com.melvelor.messages.conversation.model.Conversation

internal data class LoadConversationResponse(
    val conversation: Conversation,
    val links: ConversationV3Response.LinksResponse
)
