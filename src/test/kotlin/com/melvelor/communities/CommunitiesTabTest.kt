/*
 * Checks the communities tab on Home against a stub backend's community store. The tab shows its
 * sections, tapping a friend opens their actions, and "Say hi" and "Send message" open a chat.
 * Signing up for an event, and leaving it, reaches the backend. Each test seeds likes, memberships
 * and events before `openTab` signs in and opens Home on that section. Results are read back from
 * visible texts, started activities and the backend's recorded calls and registrations.
 */
package com.melvelor.communities

import com.melvelor.App
import com.melvelor.awaitMain
import com.melvelor.Screens
import com.melvelor.announcements.forgetLoadedAnnouncement
import com.melvelor.announcements.openHome
import com.melvelor.home.HomeActivity
import com.melvelor.screenshot.AppSection
import com.melvelor.startBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import stubs.backend.conversation
import org.junit.Assert.assertNotNull
import com.melvelor.communities.tab.ui.FriendActionsBottomSheet
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import android.content.Intent
import com.melvelor.messages.conversation.ui.main.ConversationActivity
import stubs.backend.communityStore

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class CommunitiesTabTest {
    private val backend = startBackend()
    private val ann = backend.addAccount("ann@example.com", "secret", "Ann")
    private val mia = backend.addAccount("mia@example.com", "secret", "Mia")
    /**
     * Hikers has a description and a language. Book Club has only a name, and because nobody joins
     * it, it appears under "Discover communities".
     */
    private val hikers = backend.communityStore.add("Berlin Hikers", "Walks around Berlin", "German")
    private val books = backend.communityStore.add("Book Club")

    @Before
    fun setUp() = forgetLoadedAnnouncement()

    @After
    fun stop() = backend.close()

    /**
     * Opens Home first, then builds a second HomeActivity whose section extra selects the
     * communities tab.
     */
    private fun openTab(): HomeActivity {
        openHome(backend)
        val intent = HomeActivity.getIntent(App.context).putExtra(HomeActivity.EXTRA_SECTION, "communities")
        return Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
    }

    @Test
    fun theTabShowsItsSectionsAndAFriendsTapOffersTheirActions() {
        val lena = backend.addAccount("lena@example.com", "secret", "Lena")
        // A like in both directions makes Lena one of Ann's friends.
        backend.like(ann, lena)
        backend.like(lena, ann)
        // With Ann and Mia both in Hikers, the tab shows "2 members", "Mia joined" and Mia with
        // "Say hi".
        backend.communityStore.join(hikers, ann)
        backend.communityStore.join(hikers, mia)
        val home = openTab()
        assertEquals(AppSection.Communities, home.appSection)

        listOf("Your communities", "Berlin Hikers", "2 members", "German", "What's new", "Mia joined", "Discover communities", "Book Club", "Your friends", "Lena",
            "People in your communities", "Say hi").forEach { Screens.awaitText(home, it) }

        Screens.click(home, "Lena")
        // The tab fragment has the tag "communities", and the friend actions sheet lives in that
        // fragment's child fragment manager.
        val tab = home.supportFragmentManager.findFragmentByTag("communities")!!
        assertNotNull(tab.childFragmentManager.findFragmentByTag(FriendActionsBottomSheet.TAG))
    }

    @Test
    fun sayHiAndAFriendsSendMessageOpenTheChatWithThatUser() {
        val lena = backend.addAccount("lena@example.com", "secret", "Lena")
        backend.like(ann, lena)
        backend.like(lena, ann)
        listOf(ann, mia).forEach { backend.communityStore.join(hikers, it) }
        val home = openTab()
        // Polls until a ConversationActivity intent is started, skipping any other activities, and
        // then builds that chat.
        fun chat(): ConversationActivity {
            var intent: Intent? = null
            awaitMain { intent = generateSequence { shadowOf(home).nextStartedActivity }.firstOrNull { it.component?.className == ConversationActivity::class.java.name }; intent != null }
            return Robolectric.buildActivity(ConversationActivity::class.java, intent).setup().get()
        }

        Screens.awaitText(home, "Say hi")
        // `innermost = true` clicks the deepest node showing the text, so the button is hit rather
        // than an enclosing element.
        Screens.click(home, "Say hi", innermost = true)
        Screens.awaitText(chat(), "Say hi 👋")
        // "Say hi" opens the existing conversation with Mia by its id.
        assertTrue("GET /conversations/${backend.conversation(ann, mia).id}" in backend.calls)
        Screens.click(home, "Lena")
        Screens.click(home, "Send message")
        Screens.awaitText(chat(), "Say hi 👋")
        // A friend's "Send message" loads the conversation by Lena's user id instead.
        assertTrue("GET /conversations/user/${lena.id}" in backend.calls)
    }

    @Test
    fun signingUpForAnUpcomingEventReachesTheBackendAndTheEventThenOffersLeaving() {
        backend.communityStore.join(hikers, ann)
        val hike = backend.communityStore.addEvent(hikers, "Sunday hike", "Around the Grunewald", "Sunday, 10:00")
        val home = openTab()
        listOf("Upcoming events", "Sunday hike", "Around the Grunewald").forEach { Screens.awaitText(home, it) }

        Screens.click(home, "Sign up", innermost = true)
        // A registration is stored as an event id and user id pair, and leaving must remove that
        // pair again.
        awaitMain { (hike.id to ann.id) in backend.communityStore.registrations }
        Screens.awaitText(home, "Leave")
        Screens.click(home, "Leave", innermost = true)
        awaitMain { (hike.id to ann.id) !in backend.communityStore.registrations }
    }
}
