/*
 * Exercises the conversation screen's tabs and dialog cards against a local test backend, with one
 * conversation between two accounts per test instance and the backend closed after each test.
 * Every test signs in to home, routes a conversation URI through the app's router and pulls
 * started intents until one targets the conversation screen. Tab contents are Compose, so helpers
 * lay out the tab's compose view and read its unmerged semantics tree for texts and click actions.
 * Each test seeds the backend with messages before opening the screen, so the tab shows them on
 * its first load.
 */
package com.melvelor.messages.conversation

import android.net.Uri
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.melvelor.App
import com.melvelor.R
import com.melvelor.Screens
import com.melvelor.announcements.forgetLoadedAnnouncement
import com.melvelor.awaitMain
import com.melvelor.messages.conversation.ui.main.ConversationActivity
import com.melvelor.signInToHome
import com.melvelor.startBackend
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import stubs.backend.conversation
import stubs.backend.send
import stubs.backend.sendPicture
import stubs.backend.StoredDialog
import stubs.backend.sendDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue

/** The conversation's photos and links tabs and its dialog cards, opened from the app's conversation link against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ConversationTabsTest {
    /**
     * JUnit builds a new instance per test, so each test gets its own backend, accounts and
     * conversation.
     */
    private val backend = startBackend()
    private val ann = backend.addAccount("ann@example.com", "secret", "Ann")
    private val mia = backend.addAccount("mia@example.com", "secret", "Mia")
    private val conversation = backend.conversation(ann, mia)

    @Before
    fun setUp() = forgetLoadedAnnouncement()

    @After
    fun stop() = backend.close()

    private fun openTab(caption: String): ConversationActivity {
        val home = signInToHome("ann@example.com", "secret").get()
        App.component.uriRouter.handleUri(home, Uri.parse("pinkapp://conversation/${conversation.id}"))
        // The router may start other activities first; the sequence pulls started intents until
        // one names the conversation screen and throws if the queue runs out first.
        val intent = generateSequence { shadowOf(home).nextStartedActivity }.first { it.component?.className == ConversationActivity::class.java.name }
        val activity = Robolectric.buildActivity(ConversationActivity::class.java, intent).setup().get()
        Screens.awaitText(activity, caption)
        // The tab is clicked by its caption only after that caption has appeared.
        Screens.click(activity, caption)
        return activity
    }

    /** The tab's own compose content, laid out as a frame would. */
    private fun ConversationActivity.tabNodes(): List<SemanticsNode> {
        // Advances the main looper by 16 ms, about one frame, so pending recomposition runs before
        // the semantics are read.
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
        // Returns an empty list while the tab's compose view is not yet there, so a surrounding
        // awaitMain keeps polling instead of failing.
        val view = Screens.findCompose(requireViewById<android.view.View>(R.id.conversationContainer)) ?: return emptyList()
        val root = view.getChildAt(0) as ViewRootForTest
        // Measuring and laying out by hand brings the semantics tree up to the latest composition
        // without waiting for a drawn frame.
        root.measureAndLayoutForTest()
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        return all(root.semanticsOwner.unmergedRootSemanticsNode)
    }

    /**
     * Flattens every node's Text property into plain strings; nodes without text add nothing.
     */
    private fun ConversationActivity.tabTexts() = tabNodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }

    @Test
    fun anotherConversationBroughtToTheScreenOpensOnAScreenOfItsOwn() {
        val other = backend.conversation(ann, backend.addAccount("bob@example.com", "secret", "Bob"))
        val home = signInToHome("ann@example.com", "secret").get()
        fun open(id: Any) = App.component.uriRouter.handleUri(home, Uri.parse("pinkapp://conversation/$id")).let {
            generateSequence { shadowOf(home).nextStartedActivity }.first { it.component?.className == ConversationActivity::class.java.name }
        }
        val screen = Robolectric.buildActivity(ConversationActivity::class.java, open(conversation.id)).setup()
        val next = open(other.id)
        // Delivering a second conversation's intent to a live screen must finish it and start that
        // same intent again, rather than swap the content in place.
        screen.newIntent(next)
        assertTrue(screen.get().isFinishing)
        assertEquals(next, shadowOf(screen.get()).nextStartedActivity)
    }

    @Test
    fun thePhotosTabShowsASentPictureWhoseTapOpensItsDetail() {
        backend.sendPicture(conversation, mia, "${backend.baseUrl}pictures/beach.jpg")
        val activity = openTab("Photos")
        lateinit var photo: SemanticsNode
        // Takes the first clickable semantics node as the photo and keeps it for the tap; polling
        // goes on until such a node exists.
        awaitMain { activity.tabNodes().firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }?.also { photo = it } != null }
        photo.config[SemanticsActions.OnClick].action!!.invoke()
        // The detail is recognized by the sender's name appearing among the tab's texts.
        awaitMain { "Mia" in activity.tabTexts() }
    }

    @Test
    fun theLinksTabListsASentLinkWithItsSender() {
        backend.send(conversation, mia, "Our trail: https://example.com/trail")
        backend.send(conversation, ann, "Nice")
        val activity = openTab("Links")
        // The link's host and its full URL are expected as separate texts.
        awaitMain { activity.tabTexts().containsAll(listOf("example.com", "https://example.com/trail")) }
        // The sender line starts with the name and a middle dot; the rest of it is not checked.
        assert(activity.tabTexts().any { it.startsWith("Mia · ") })
    }

    @Test
    fun aDialogSentAsAMessageShowsAsACardWhoseOptionOpensItsLink() {
        // The one option's triple gives its title, its description and its link: the description
        // is awaited, the title clicked and the link expected in the started intent.
        backend.sendDialog(conversation, mia, StoredDialog("Plan a date?", listOf(Triple("Suggest a place", "Pick from the map", "https://example.com/places"))))
        val activity = openTab("Chat")
        Screens.awaitText(activity, "Pick from the map")
        Screens.click(activity, "Suggest a place")
        assertEquals("https://example.com/places", shadowOf(activity).nextStartedActivity.dataString)
    }
}
