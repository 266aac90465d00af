package com.melvelor.messages.conversation.ui.main

import com.melvelor.compose.components.TabData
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

/**
 * Each TabData keeps its tab as payload. Only navigation tabs get subtabs, built recursively from
 * their items.
 */
fun ConversationState.ConversationTab.toTabItem(): TabData {
    return when (this) {
        is ConversationState.ConversationTab.NavigationTab -> TabData(
            id = id,
            caption = caption,
            payload = this,
            subtabs = items.mapTabs(),
        )

        else -> TabData(
            id = id,
            caption = caption,
            payload = this,
            subtabs = emptyList(),
        )
    }
}

fun List<ConversationState.ConversationTab>.mapTabs(): List<TabData> {
    return map { it.toTabItem() }
}
