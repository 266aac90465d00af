/*
 * Checks the tab rules as plain JUnit tests, with no Android runtime. filterTabs removes unknown
 * tabs from the top level and from inside navigation tabs. findInitialTab then resolves the start
 * parameters' tab id against the filtered tree, and toAppSection picks the screen's section from
 * the loaded state. The shared tabs field is built once per test through filterTabs, so both tests
 * work on the already filtered tree.
 */
package com.melvelor.messages.conversation

import com.melvelor.messages.ConversationStartParams.StartWithUrl
import com.melvelor.messages.conversation.api.ConversationResponse
import com.melvelor.messages.conversation.api.groups.ConversationContextResponse.ConversationGroupContextResponse
import com.melvelor.messages.conversation.logic.filterTabs
import com.melvelor.messages.conversation.model.Conversation
import com.melvelor.messages.conversation.ui.main.ConversationState
import com.melvelor.messages.conversation.ui.main.ConversationState.ConversationTab.ChatTab
import com.melvelor.messages.conversation.ui.main.ConversationState.ConversationTab.LinksTab
import com.melvelor.messages.conversation.ui.main.ConversationState.ConversationTab.NavigationTab
import com.melvelor.messages.conversation.ui.main.ConversationState.ConversationTab.PhotosTab
import com.melvelor.messages.conversation.ui.main.ConversationState.ConversationTab.UnknownTab
import com.melvelor.messages.conversation.ui.main.findInitialTab
import com.melvelor.messages.conversation.ui.main.toAppSection
import com.melvelor.screenshot.AppSection
import org.junit.Assert.assertEquals
import org.junit.Test

/** The rules the conversation's tabs rest on: which tab opens, which are dropped, and the screen's section. */
class ConversationTabsRulesTest {
    private val chat = ChatTab("chat", "Chat")
    private val photos = PhotosTab("photos", "Photos", "conversations/1")
    private val links = LinksTab("links", "Links", "conversations/1")
    /**
     * The tree holds one unknown tab at the top and one inside the navigation tab, so both depths
     * are exercised.
     */
    private val tabs = listOf(chat, NavigationTab("media", "Media", listOf(photos, UnknownTab("x", "X"), links)), UnknownTab("y", "Y")).filterTabs()

    @Test
    fun unknownTabsAreDroppedAtEveryDepthAndTheStartTabIdPicksTheTabOrANavigationTabsFirst() {
        assertEquals(listOf(chat, NavigationTab("media", "Media", listOf(photos, links))), tabs)
        // An id matching a nested tab returns that tab itself.
        assertEquals(links, tabs.findInitialTab(StartWithUrl("conversations/1", "links")))
        // An id matching a navigation tab returns its first child, here photos.
        assertEquals(photos, tabs.findInitialTab(StartWithUrl("conversations/1", "media")))
        // An id matching no tab falls back to the first tab, the chat.
        assertEquals(chat, tabs.findInitialTab(StartWithUrl("conversations/1", "gone")))
    }

    @Test
    fun aGroupContextMakesTheScreenItsCommunitysSectionOnTheSelectedTab() {
        // A response with only links set, so its context stays at its default.
        val response = ConversationResponse("1", links = Conversation.Links("conversations/1", "conversations/1/messages"))
        // Photos is passed as the selected tab, which the community section carries.
        fun loaded(response: ConversationResponse) = ConversationState.Loaded(StartWithUrl("conversations/1"), tabs, photos, response)
        assertEquals(AppSection.Conversation, loaded(response).toAppSection())
        // A group context turns the section into the community's and carries the selected tab. The
        // default context and the loading state both give the conversation section.
        assertEquals(AppSection.Community(photos), loaded(response.copy(context = ConversationGroupContextResponse())).toAppSection())
        assertEquals(AppSection.Conversation, ConversationState.Loading.toAppSection())
    }
}
