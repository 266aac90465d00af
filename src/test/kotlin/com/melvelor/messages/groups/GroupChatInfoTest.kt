/*
 * Drives the group chat info screen end to end against a local stub backend under Robolectric.
 * Each test opens the group's conversation through the URI router, then the info screen through a
 * tap on the conversation title, and follows the started intents by hand because Robolectric does
 * not launch them. The group has six members, with the signed-in account first, and it holds one
 * message, so the chat has a known text to wait for. Spinners keep animating, so waits advance the
 * main looper clock in 16 ms steps instead of waiting for it to idle.
 */
package com.melvelor.messages.groups

import android.content.Intent
import android.net.Uri
import android.view.View
import com.melvelor.App
import com.melvelor.R
import com.melvelor.Screens
import com.melvelor.announcements.forgetLoadedAnnouncement
import com.melvelor.announcements.openHome
import com.melvelor.awaitMain
import com.melvelor.messages.conversation.ui.main.ConversationActivity
import com.melvelor.messages.groups.info.GroupChatInfoActivity
import com.melvelor.startBackend
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.time.Duration
import java.util.concurrent.TimeUnit
import stubs.backend.send

/** The screen is tall enough for the info's list to lay out all its cards. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class GroupChatInfoTest {
    /**
     * JUnit builds a new instance for every test, so each test gets its own backend, accounts and
     * group, and stop closes that backend afterwards.
     */
    private val backend = startBackend()
    private val ann = backend.addAccount("ann@example.com", "secret", "Ann")
    private val others = listOf("Mia", "Sofia", "Lea", "Ida", "Zoe").map { backend.addAccount("${it.lowercase()}@example.com", "secret", it) }
    /**
     * The seeded message from the first other member gives openChat a text to wait for and gives
     * the long-press test a message that belongs to someone else.
     */
    private val group = backend.messageStore.create(listOf(ann.id) + others.map { it.id }, "Hikers").also { backend.send(it, others[0], "Who comes along?") }

    /** The screen's spinners animate for ever; frames then come only as the clock moves on. */
    @Before
    fun setUp() {
        forgetLoadedAnnouncement()
        // With a fixed 16 ms frame delay, each 16 ms step of awaitStandIn yields about one frame.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    @After
    fun stop() = backend.close()

    /**
     * Drains the activity's queue of started intents until one targets the given class; intents
     * for other classes that come before it are consumed and dropped, and it waits until a match
     * appears.
     */
    private fun started(from: android.app.Activity, type: Class<*>): Intent {
        var intent: Intent? = null
        awaitMain {
            intent = generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == type.name }
            intent != null
        }
        return intent!!
    }

    /** Opens the group's conversation by its link. */
    private fun openChat(): ConversationActivity {
        val home = openHome(backend)
        App.component.uriRouter.handleUri(home, Uri.parse("pinkapp://conversation/${group.id}"))
        // Robolectric does not start the routed intent, so the test builds the conversation
        // activity from the captured intent itself.
        val chat = Robolectric.buildActivity(ConversationActivity::class.java, started(home, ConversationActivity::class.java)).setup().get()
        Screens.awaitText(chat, "Who comes along?")
        return chat
    }

    /** Opens the group's info with a tap on the conversation's title. */
    private fun openInfo(): GroupChatInfoActivity {
        val chat = openChat()
        chat.requireViewById<View>(R.id.conversationTitle).performClick()
        val info = Robolectric.buildActivity(GroupChatInfoActivity::class.java, started(chat, GroupChatInfoActivity::class.java)).setup().get()
        // The count is six because the group has the signed-in account plus five others.
        Screens.awaitText(info, "6 participants")
        return info
    }

    /**
     * Each check first moves the main looper clock on by one frame, because the looper never goes
     * idle while spinners animate.
     */
    private fun awaitStandIn(done: () -> Boolean) = awaitMain {
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
        done()
    }

    @Test
    fun theInfoListsFiveParticipantsAndAllOfThemBehindSeeAll() {
        val info = openInfo()
        Screens.awaitText(info, "Hikers")
        Screens.awaitText(info, "Admin")
        // The info shows five participants, so the sixth stays hidden until See all, which reports
        // one more.
        assertFalse("Zoe" in Screens.texts(info))
        Screens.click(info, "See all (1 more)")
        Screens.awaitText(info, "Zoe")
        // Typing into the first text field filters the full list; the condition waits until the
        // filter has kept the matching name and removed the rest.
        Screens.type(info, 0, "so")
        awaitStandIn { "Sofia" in Screens.texts(info) && "Zoe" !in Screens.texts(info) }
    }

    @Test
    fun theSystemBackLeavesTheListForTheInfoThenClosesIt() {
        val info = openInfo()
        Screens.click(info, "See all (1 more)")
        Screens.awaitText(info, "All participants")
        info.onBackPressedDispatcher.onBackPressed()
        Screens.awaitText(info, "Share an invite link")
        assertFalse(info.isFinishing)
        info.onBackPressedDispatcher.onBackPressed()
        // The second back press goes past the info page and finishes the activity.
        awaitStandIn { info.isFinishing }
    }

    @Test
    fun anAdminsLongPressOnAMembersMessageOpensTheirParticipantSheet() {
        val chat = openChat()
        ArrayList<View>().also { chat.window.decorView.findViewsWithText(it, "Who comes along?", View.FIND_VIEWS_WITH_TEXT) }.first().performLongClick()
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView!!
        // single fails if the menu has no item with this text or has it more than once, so the
        // menu must offer it exactly once.
        val index = (0 until list.adapter.count).single { list.adapter.getItem(it) == "Manage participant" }
        list.performItemClick(list, index, 0)
        Screens.awaitText(chat, "Remove from group")
    }

    @Test
    fun theSwitchMutesTheGroup() {
        val info = openInfo()
        Screens.toggle(info)
        // Toggling writes the signed-in account into the group's mutedBy set; a second toggle
        // empties that set again.
        awaitStandIn { group.mutedBy == setOf(ann.id) }
        Screens.toggle(info)
        awaitStandIn { group.mutedBy.isEmpty() }
    }

    @Test
    fun theInvitationLinkIsShared() {
        val info = openInfo()
        Screens.click(info, "Share an invite link")
        var chooser: Intent? = null
        awaitStandIn {
            chooser = generateSequence { shadowOf(info).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_CHOOSER }
            chooser != null
        }
        @Suppress("DEPRECATION")
        val shared = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The chooser wraps the real share intent in EXTRA_INTENT, and its text must be the
        // backend's base URL followed by the group's join path.
        assertEquals("${backend.baseUrl}user_group/${group.id}/join", shared.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun leavingAsksFirstThenTheScreenCloses() {
        val info = openInfo()
        Screens.click(info, "Exit group")
        Screens.awaitText(info, "Are you sure you want to exit the group?")
        Screens.click(info, "Exit")
        awaitStandIn { ann.id !in group.members && info.isFinishing }
        // After the signed-in admin leaves, the test expects the first other member to be the only
        // admin.
        assertEquals(setOf(others[0].id), group.admins)
    }

    @Test
    fun anAdminRemovesAParticipantFromTheSheet() {
        val info = openInfo()
        Screens.click(info, "Mia")
        Screens.awaitText(info, "Remove from group")
        assertTrue("Make group admin" in Screens.texts(info))
        Screens.click(info, "Remove from group")
        // Removal must both leave the backend's member set and drop the header count from six to
        // five before the name check runs.
        awaitStandIn { others[0].id !in group.members && "5 participants" in Screens.texts(info) }
        assertFalse("Mia" in Screens.texts(info))
    }
}
