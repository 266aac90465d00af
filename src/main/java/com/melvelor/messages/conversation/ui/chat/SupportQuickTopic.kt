package com.melvelor.messages.conversation.ui.chat

import kotlinx.serialization.Serializable

/** A topic the chatbot offers to start with; tapping it sends [title] to the bot. */
@Serializable
data class SupportQuickTopic(val id: String, val title: String)
