package com.melvelor.messages.conversation.topicpicker.data

import com.melvelor.icon.MelvelorIcon

/** A topic to talk about, with the questions that open it. */
data class ChatTopic(val id: String, val title: String, val icon: MelvelorIcon, val questions: List<String>)
