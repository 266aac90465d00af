package com.melvelor.messages.conversation.ui.adapter

import kotlinx.serialization.Serializable

/** One emoji given to a message, by [count] users, the signed-in user among them when [isMine]. */
@Serializable
data class Reaction(val emoji: String, val count: Int, val isMine: Boolean = false)
