/*
 * Exercises the chat screen's extras against the test backend. Each test seeds a conversation
 * between Ann and Mia, then opens it through the app's conversation link after Ann signs in. It
 * then checks quick actions, the read indicator, message suggestions, the topics dialog or a
 * chatbot's topic list. Every test gets a fresh backend from the field initialisers and closes it
 * afterwards, and forgetLoadedAnnouncement runs before each test. open() is the only entry path:
 * it waits both for the expected text and for Ann's realtime subscription, so backend events sent
 * afterwards are pushed to the open screen.
 */
package com.melvelor.messages.conversation

import android.net.Uri
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.melvelor.App
import com.melvelor.R
import com.melvelor.Screens
import com.melvelor.announcements.forgetLoadedAnnouncement
import com.melvelor.awaitMain
import com.melvelor.messages.conversation.ui.main.ConversationActivity
import com.melvelor.signInToHome
import com.melvelor.startBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubs.backend.MessageStore
import stubs.backend.chatbot
import stubs.backend.payments
import stubs.backend.conversation
import stubs.backend.read
import stubs.backend.send

/** What a chat offers beside its messages: quick actions, the read indicator, AI suggestions, the chatbot's topics. */
@RunWith(RobolectricTestRunner::class)
class ChatExtrasTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own backend, and the two
     * accounts are registered on it before any sign-in.
     */
    private val backend = startBackend()
    private val ann = backend.addAccount("ann@example.com", "secret", "Ann")
    private val mia = backend.addAccount("mia@example.com", "secret", "Mia")

    @Before
    fun setUp() = forgetLoadedAnnouncement()

    @After
    fun stop() = backend.close()

    /** Opens [conversation] through its link after sign-in, once the chat shows [text]. */
    private fun open(conversation: MessageStore.StoredConversation, text: String): ConversationActivity {
        val home = signInToHome("ann@example.com", "secret").get()
        App.component.uriRouter.handleUri(home, Uri.parse("pinkapp://conversation/${conversation.id}"))
        // Each nextStartedActivity call consumes one started intent, and the sequence ends when
        // none is left. Other screens Home started are passed over, and first throws if no chat
        // intent was among them.
        val intent = generateSequence { shadowOf(home).nextStartedActivity }.first { it.component?.className == ConversationActivity::class.java.name }
        return Robolectric.buildActivity(ConversationActivity::class.java, intent).setup().get().also {
            Screens.awaitText(it, text)
            // The realtime subscription for Ann's user topic must exist before the test acts, or a
            // backend event sent next could arrive before the screen listens.
            awaitMain { backend.realtime.subscriptions.values.any { topics -> "user/${ann.id}" in topics } }
        }
    }

    @Test
    fun theQuickActionSaysHiAndIsNoLongerOfferedOnceTheUserWrote() {
        // Mia writes first, so Ann has not written yet and the say-hi action is offered.
        val conversation = backend.conversation(ann, mia).also { backend.send(it, mia, "Hi Ann") }
        val chat = open(conversation, "Say hi 👋")
        Screens.awaitText(chat, "Say hi 👋")
        val actions = chat.requireViewById<LinearLayout>(R.id.quickActions)
        // The first child of the quick actions row is the say-hi action awaited above.
        actions.getChildAt(0).performClick()
        Screens.awaitText(chat, "👋")
        // The tap stores the emoji on the backend as Ann's message, after Mia's.
        assertEquals(listOf("Hi Ann", "👋"), conversation.messages.map { it.text })
        // Once Ann has written, the row is emptied.
        awaitMain { actions.childCount == 0 }
    }

    @Test
    fun theLastMessageShowsAsReadWhenThePartnerReadsIt() {
        // Gives Ann a premium plan. Without it, the indicator offers read receipts instead, as the
        // next test shows.
        backend.payments.vipPlans[ann.id] = "premium"
        val conversation = backend.conversation(ann, mia).also { backend.send(it, ann, "Hello Mia") }
        val chat = open(conversation, "Hello Mia")
        val indicator = chat.requireViewById<TextView>(R.id.bottomIndicator)
        // Before Mia reads, the indicator is empty.
        assertEquals("", indicator.text.toString())
        backend.read(conversation, mia)
        // Reading on the backend is pushed to the open chat. The indicator text then begins with
        // "Read " followed by more.
        awaitMain { indicator.text.startsWith("Read ") }
    }

    @Test
    fun withoutReadReceiptsTheReadRequestOffersThemInADialog() {
        val conversation = backend.conversation(ann, mia).also { backend.send(it, ann, "Hello Mia") }
        // Mia has read before the chat opens, yet without a plan the indicator offers the feature
        // rather than the read state.
        backend.read(conversation, mia)
        val chat = open(conversation, "See whether it was read")
        chat.requireViewById<TextView>(R.id.bottomIndicator).performClick()
        Screens.awaitText(chat, "See when Mia reads your messages")
    }

    @Test
    fun anAiSuggestionIsAskedForAndPickedIntoTheTextField() {
        val conversation = backend.conversation(ann, mia).also { backend.send(it, mia, "Hi Ann") }
        // With Mia's message last, the chat offers a suggestion button.
        val chat = open(conversation, "Suggest a message")
        Screens.click(chat, "Suggest a message")
        Screens.awaitText(chat, "Hi Mia! How is your day going?")
        Screens.click(chat, "Use it")
        awaitMain { chat.requireViewById<EditText>(R.id.messageInput).text.toString() == "Hi Mia! How is your day going?" }
        // Once used, the suggestion's button is gone from the screen.
        assertTrue("Use it" !in Screens.texts(chat))
    }

    @Test
    fun aQuestionPickedFromTheHeadersTopicsGoesIntoTheTextField() {
        val conversation = backend.conversation(ann, mia).also { backend.send(it, mia, "Hi Ann") }
        val chat = open(conversation, "Hi Ann")
        // The topics button is awaited, since it may not exist until the conversation has loaded.
        awaitMain { chat.findViewById<android.view.View>(R.id.conversationTopics) != null }
        chat.requireViewById<android.view.View>(R.id.conversationTopics).performClick()
        // Clicks the item at index in the latest AlertDialog's list, then idles the main looper so
        // whatever the click opens is shown before the next pick.
        fun pick(index: Int) {
            (ShadowDialog.getLatestDialog() as AlertDialog).listView!!.let { it.performItemClick(it, index, index.toLong()) }
            ShadowLooper.idleMainLooper()
        }
        // Index 4 picks from the first dialog, which leads to a second list; index 0 there picks
        // that list's first entry, whose text lands in the field.
        pick(4)
        pick(0)
        assertEquals("What’s your favorite place you’ve ever visited?", chat.requireViewById<EditText>(R.id.messageInput).text.toString())
    }

    @Test
    fun anEmptyChatbotConversationOffersItsTopicsAndSendsThePickedOne() {
        // A chatbot conversation with no messages and two topics.
        val conversation = backend.chatbot(ann, listOf("Payments", "My account"))
        val chat = open(conversation, "How can we help?")
        assertTrue(Screens.texts(chat).containsAll(listOf("Pick a topic or write to us.", "Payments", "My account")))
        Screens.click(chat, "My account")
        // Only the picked topic is stored, as Ann's first message.
        awaitMain { conversation.messages.map { it.text } == listOf("My account") }
        Screens.awaitText(chat, "My account")
        // Once a message exists, the empty-chat greeting is gone.
        awaitMain { "How can we help?" !in Screens.texts(chat) }
    }
}
