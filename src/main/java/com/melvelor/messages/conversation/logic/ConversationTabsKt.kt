/*
 * Drops UnknownTab entries from a tab list and keeps all other tabs in order. It recurses into
 * each NavigationTab, copying it with its filtered items instead of changing it.
 */
package com.melvelor.messages.conversation.logic

import com.melvelor.messages.conversation.ui.main.ConversationState.ConversationTab

fun List<ConversationTab>.filterTabs() = this.filterUnknownTabs()

private fun List<ConversationTab>.filterUnknownTabs(): List<ConversationTab> = this.mapNotNull {
    when (it) {
        is ConversationTab.UnknownTab -> null
        is ConversationTab.NavigationTab -> {
            it.copy(items = it.items.filterUnknownTabs())
        }
        else -> it
    }
}
