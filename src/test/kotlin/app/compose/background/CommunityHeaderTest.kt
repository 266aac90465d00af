/*
 * Renders the header in a real activity and checks how tabs behave. Clicking a tab reports that
 * tab. A navigation tab's subtabs appear once one of them is the selected tab. Clicking a subtab
 * reports that subtab.
 */
package app.compose.background

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import com.melvelor.Screens
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.messages.conversation.ui.main.ConversationState.ConversationTab
import com.melvelor.messages.conversation.ui.main.ConversationState.ConversationTab.ChatTab
import com.melvelor.messages.conversation.ui.main.ConversationState.ConversationTab.NavigationTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CommunityHeaderTest {

    @Test
    fun tabsReportTheirConversationTabAndShowSubtabsOfTheSelectedOne() {
        val chat = ChatTab("chat", "Chat")
        val photos = ChatTab("photos", "Photos")
        val more = NavigationTab("more", "More", listOf(ChatTab("links", "Links"), photos))
        val picked = mutableListOf<ConversationTab>()
        val selected = mutableStateOf<ConversationTab>(chat)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            MelvelorTheme(darkTheme = false) {
                // Reading selected.value inside the content makes later changes to it recompose
                // the header.
                CommunityHeader(null, listOf(chat, more), selected.value, "Group", {}, null, null, { picked += it }, null)
            }
        }
        assertFalse(Screens.texts(activity).contains("Photos"))

        Screens.click(activity, "More")
        // Clicking only reports the tab; the selection changes only when the test sets selected.
        assertEquals(listOf<ConversationTab>(more), picked)
        // Selecting the Links subtab brings all of More's subtabs on screen, Photos among them.
        selected.value = ChatTab("links", "Links")
        assertTrue(Screens.texts(activity).containsAll(listOf("Group", "Chat", "More", "Links", "Photos")))
        Screens.click(activity, "Photos")
        assertEquals(photos, picked.last())
    }
}
