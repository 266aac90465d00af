package com.melvelor.messages.conversation.api.groups

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Where a conversation belongs, as its answer's `context` says (its `type`). */
@Serializable
sealed class ConversationContextResponse {
    /** A community's group conversation, shown as that community's section. */
    @Serializable
    @SerialName("group")
    data class ConversationGroupContextResponse(val groupId: String? = null) : ConversationContextResponse()
}
