/*
 * Opens Home for Ann against a stub backend, switches to the Chats tab and checks what surrounds
 * the conversation list. That covers the matches tile, chat requests with their count, the
 * empty-inbox card and a group's badge. inbox finds the tab by searching the navigation bar's
 * children for a Chats label and clicks it. started drains every intent Home has started, so a
 * test can pick out the one it wants.
 */
package com.melvelor.messages

import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.time.Duration
import java.util.concurrent.TimeUnit
import com.melvelor.R
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.melvelor.Screens
import com.melvelor.announcements.forgetLoadedAnnouncement
import com.melvelor.announcements.openHome
import com.melvelor.awaitMain
import com.melvelor.home.HomeActivity
import com.melvelor.messages.conversation.ui.main.ConversationActivity
import com.melvelor.startBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.conversation
import stubs.backend.send
import stubs.backend.sendRequest

/** The inbox's rows above and below its conversations: matches, requests, the dialog card, badges. */
@RunWith(RobolectricTestRunner::class)
class InboxTest {
    private val backend = startBackend()
    private val ann = backend.addAccount("ann@example.com", "secret", "Ann")
    private val mia = backend.addAccount("mia@example.com", "secret", "Mia")

    /** The answer's button spins while it is sent; frames then come only as the clock moves on. */
    @Before
    fun setUp() {
        forgetLoadedAnnouncement()
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    @After
    fun stop() = backend.close()

    /**
     * Lists a view and all its descendants depth first, each parent before its children; a view
     * that is not a ViewGroup yields only itself.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /**
     * The tab is found by its label rather than its position among the bar's children.
     */
    private fun inbox(): HomeActivity = openHome(backend).also { home ->
        val bar = home.binding.navigationBar
        (0 until bar.childCount).map(bar::getChildAt).first { views(it).any { v -> v is TextView && v.text == "Chats" } }.performClick()
    }

    /**
     * Pulls intents until the shadow returns null, so each call empties the queue and a later call
     * sees only newer starts.
     */
    private fun started(from: Activity) = generateSequence { shadowOf(from).nextStartedActivity }.toList()

    @Test
    fun aMatchShowsAsATileThatOpensTheConversationWithThem() {
        // Likes in both directions make Ann and Mia a match, which puts Mia on the matches tile.
        backend.like(ann, mia)
        backend.like(mia, ann)
        val home = inbox()
        Screens.awaitText(home, "Matches")
        Screens.awaitText(home, "Mia")
        Screens.click(home, "Mia")
        var chat: Activity? = null
        // Each pass drains Home's started intents and builds the first one aimed at
        // ConversationActivity; any other intents drained on the way are dropped.
        awaitMain {
            chat = started(home).firstOrNull { it.component?.className == ConversationActivity::class.java.name }
                ?.let { Robolectric.buildActivity(ConversationActivity::class.java, it).setup().get() }
            chat != null
        }
        // The partner's name shows in the header's classic view, which the Compose texts don't hold.
        awaitMain { ShadowLooper.idleMainLooper(); chat!!.findViewById<TextView>(R.id.conversationPartnerName)?.text == "Mia" }
    }

    @Test
    fun aDeclinedRequestLeavesForTheNextAndAnAcceptedOneJoinsTheConversations() {
        val sofia = backend.addAccount("sofia@example.com", "secret", "Sofia")
        val fromSofia = backend.sendRequest(sofia, ann, "Hi from Sofia")
        // The pause keeps the two requests apart in time; Mia's, sent last, is the one expected on
        // screen first.
        Thread.sleep(5)
        val fromMia = backend.sendRequest(mia, ann, "Hello from Mia")
        val home = inbox()
        Screens.awaitText(home, "Hello from Mia")
        // The Requests label is followed directly by its count, so the two texts from the label on
        // read as the header and the number pending: 2 here.
        assertEquals(listOf("Requests", "2"), Screens.texts(home).dropWhile { it != "Requests" }.take(2))
        // Declining Mia's request must mark it deleted for Ann alone, bring up Sofia's and drop
        // the count to 1.
        Screens.click(home, "Decline", innermost = true)
        Screens.awaitText(home, "Hi from Sofia")
        assertEquals(listOf("Requests", "1"), Screens.texts(home).dropWhile { it != "Requests" }.take(2))
        assertEquals(setOf(ann.id), fromMia.deletedBy)
        Screens.click(home, "Accept", innermost = true)
        // Accepting runs the button's frames, so each pass moves the looper on 16 ms, matching the
        // frame delay set in setUp, until the Requests section is gone.
        awaitMain { ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS); "Requests" !in Screens.texts(home) }
        assertEquals(null, fromSofia.requestFor)
        // The accepted request is no longer a request (requestFor is null), and Sofia's
        // conversation ends the screen's texts: her name, her message, then 1.
        assertEquals(listOf("Sofia", "Hi from Sofia", "1"), Screens.texts(home).takeLast(3))
    }

    @Test
    fun anEmptyInboxShowsTheDialogCardWhoseButtonOpensItsLink() {
        val home = inbox()
        Screens.awaitText(home, "No messages yet")
        Screens.click(home, "Find people")
        awaitMain { started(home).any { it.dataString == "pinkapp://zapping" } }
    }

    @Test
    fun aGroupShowsItsBadgeInTheInbox() {
        // A titled conversation with Ann and Mia as members; Mia's message gives it content for
        // the inbox row, which must show the title and a GROUP badge.
        val group = backend.messageStore.create(listOf(ann.id, mia.id), "Hikers")
        backend.send(group, mia, "Who comes along?")
        val home = inbox()
        Screens.awaitText(home, "Hikers")
        Screens.awaitText(home, "GROUP")
    }
}
