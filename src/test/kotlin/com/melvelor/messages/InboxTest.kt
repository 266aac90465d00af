package com.melvelor.messages

import org.robolectric.shadows.ShadowLooper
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

    @Before
    fun setUp() = forgetLoadedAnnouncement()

    @After
    fun stop() = backend.close()

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    private fun inbox(): HomeActivity = openHome(backend).also { home ->
        val bar = home.binding.navigationBar
        (0 until bar.childCount).map(bar::getChildAt).first { views(it).any { v -> v is TextView && v.text == "Chats" } }.performClick()
    }

    private fun started(from: Activity) = generateSequence { shadowOf(from).nextStartedActivity }.toList()

    @Test
    fun aMatchShowsAsATileThatOpensTheConversationWithThem() {
        backend.like(ann, mia)
        backend.like(mia, ann)
        val home = inbox()
        Screens.awaitText(home, "Matches")
        Screens.awaitText(home, "Mia")
        Screens.click(home, "Mia")
        var chat: Activity? = null
        awaitMain {
            chat = started(home).firstOrNull { it.component?.className == ConversationActivity::class.java.name }
                ?.let { Robolectric.buildActivity(ConversationActivity::class.java, it).setup().get() }
            chat != null
        }
        // The partner's name shows in the header's classic view, which the Compose texts don't hold.
        awaitMain { ShadowLooper.idleMainLooper(); chat!!.findViewById<TextView>(R.id.conversationPartnerName)?.text == "Mia" }
    }

    @Test
    fun theLatestRequestShowsWithTheCountAndItsDeclineGoesToTheStandIn() {
        val sofia = backend.addAccount("sofia@example.com", "secret", "Sofia")
        backend.sendRequest(sofia, ann, "Hi from Sofia")
        Thread.sleep(5)
        val fromMia = backend.sendRequest(mia, ann, "Hello from Mia")
        val home = inbox()
        Screens.awaitText(home, "Hello from Mia")
        assertEquals(listOf("Requests", "2"), Screens.texts(home).dropWhile { it != "Requests" }.take(2))
        // The answer's button spins for ever while it is sent: the main looper is not idled then.
        Screens.click(home, "Decline", innermost = true, idleAfter = false)
        val end = System.currentTimeMillis() + 10_000
        while (fromMia.deletedBy != setOf(ann.id) || fromMia.requestFor != null) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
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
        val group = backend.messageStore.create(listOf(ann.id, mia.id), "Hikers")
        backend.send(group, mia, "Who comes along?")
        val home = inbox()
        Screens.awaitText(home, "Hikers")
        Screens.awaitText(home, "GROUP")
    }
}
