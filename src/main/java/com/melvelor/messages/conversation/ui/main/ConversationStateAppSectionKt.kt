package com.melvelor.messages.conversation.ui.main

import com.melvelor.messages.conversation.api.groups.ConversationContextResponse
import com.melvelor.screenshot.AppSection

/**
 * Loading and Reloading, and Loaded states without a group context, all map to the plain
 * conversation section.
 */
fun ConversationState.toAppSection(): AppSection {
    val loaded = this as? ConversationState.Loaded
    val context = loaded?.response?.context
    return when (context) {
        is ConversationContextResponse.ConversationGroupContextResponse -> {
            AppSection.Community(
                communityTab = loaded?.selectedTab
            )
        }
        else -> AppSection.Conversation
    }
}
