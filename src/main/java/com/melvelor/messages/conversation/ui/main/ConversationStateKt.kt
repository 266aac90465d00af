package com.melvelor.messages.conversation.ui.main

import com.melvelor.compose.components.TabData

/**
 * Each TabData keeps its tab as metadata. Only navigation tabs get subtabs, built recursively from
 * their items.
 */
fun ConversationState.ConversationTab.toTabItem(): TabData {
    return when (this) {
        is ConversationState.ConversationTab.NavigationTab -> TabData(
            id = id,
            text = caption,
            metadata = this,
            subTabs = items.mapTabs(),
        )

        else -> TabData(
            id = id,
            text = caption,
            metadata = this,
            subTabs = emptyList(),
        )
    }
}

fun List<ConversationState.ConversationTab>.mapTabs(): List<TabData> {
    return map { it.toTabItem() }
}
