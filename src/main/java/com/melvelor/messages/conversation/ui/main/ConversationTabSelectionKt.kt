/*
 * Public extensions that read and change the selected conversation tab, each delegating to a
 * private helper. Lookups by id search navigation tabs' nested items depth-first. When a
 * navigation tab is picked, its first item is selected instead, so resolveInitialTab and
 * copyWithTab never return a NavigationTab itself. Selection changes return a copy of the Loaded
 * state, or the same instance when nothing matches.
 */
package com.melvelor.messages.conversation.ui.main

import com.melvelor.messages.ConversationStartParams
import com.melvelor.messages.isSameConversation

fun List<ConversationState.ConversationTab>.findInitialTab(startParams: ConversationStartParams): ConversationState.ConversationTab =
    resolveInitialTab(startParams)

fun ConversationState.currentTab(): ConversationState.ConversationTab? =
    selectedTabOrNull()

fun ConversationState.Loaded.matchesStartParams(startParams: ConversationStartParams): Boolean =
    startParamsMatch(startParams)

fun ConversationState.Loaded.selectFirstChatTab(): ConversationState.Loaded =
    withFirstChatTabSelected()

fun ConversationState.Loaded.selectTab(tab: ConversationState.ConversationTab): ConversationState.Loaded =
    copyWithTab(tab)

fun ConversationState.Loaded.selectTabById(tabId: String?): ConversationState.Loaded =
    copyWithTabById(tabId)

/**
 * A parent's own id is checked before its children, so the first match in depth-first order wins.
 */
private fun List<ConversationState.ConversationTab>.findTabById(tabId: String): ConversationState.ConversationTab? {
    for (tab in this) {
        if (tab.id == tabId) return tab
        if (tab is ConversationState.ConversationTab.NavigationTab) {
            val nestedTab = tab.items.findTabById(tabId)
            if (nestedTab != null) return nestedTab
        }
    }
    return null
}

private fun List<ConversationState.ConversationTab>.resolveInitialTab(
    startParams: ConversationStartParams,
): ConversationState.ConversationTab {
    // Falls back to the first tab when tabId is null or unknown. An empty list throws
    // NoSuchElementException, as does a chosen navigation tab with no items.
    val tab = startParams.tabId?.let { findTabById(it) } ?: first()
    return if (tab is ConversationState.ConversationTab.NavigationTab) {
        tab.items.first()
    } else {
        tab
    }
}

/**
 * Loading has no selection yet, so it yields null.
 */
private fun ConversationState.selectedTabOrNull(): ConversationState.ConversationTab? =
    when (this) {
        is ConversationState.Loading -> null
        is ConversationState.Loaded -> selectedTab
        is ConversationState.Reloading -> selectedTab
    }

private fun ConversationState.Loaded.startParamsMatch(startParams: ConversationStartParams): Boolean =
    this.startParams.isSameConversation(startParams)

/**
 * Only top-level tabs are searched for a ChatTab; with none there, the state is returned
 * unchanged.
 */
private fun ConversationState.Loaded.withFirstChatTabSelected(): ConversationState.Loaded =
    tabs.firstOrNull { it is ConversationState.ConversationTab.ChatTab }
        ?.let { copyWithTab(it) }
        ?: this

private fun ConversationState.Loaded.copyWithTab(
    tab: ConversationState.ConversationTab,
): ConversationState.Loaded =
    copy(
        selectedTab = when (tab) {
            is ConversationState.ConversationTab.NavigationTab -> tab.items.first()
            else -> tab
        },
    )

/**
 * A null or unknown id leaves the selection as it is.
 */
private fun ConversationState.Loaded.copyWithTabById(tabId: String?): ConversationState.Loaded =
    if (tabId == null) {
        this
    } else {
        tabs.findTabById(tabId)
            ?.let { tab -> copyWithTab(tab) }
            ?: this
    }
