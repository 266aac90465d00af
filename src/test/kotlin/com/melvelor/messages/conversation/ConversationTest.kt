/*
 * Covers the conversation screen's live behaviour against the test backend: pushed messages and
 * typing, the inbox refreshing, and the partner menu's actions. It also covers a text refused
 * while blocked and sent again, the notifications prompt, and audio recording. openChat seeds
 * Mia's message, signs Ann in and opens the chat through its link. It keeps both the home activity
 * and the started intent, so tests can reopen the chat from the same intent or go through Home's
 * inbox. It waits for Ann's realtime subscription before returning, so backend sends that follow
 * are pushed to the open screen.
 */
package com.melvelor.messages.conversation

import android.app.NotificationManager
import android.content.Intent
import java.io.File
import com.melvelor.messages.conversation.ui.notification.NotificationsPromptBottomSheetFragment
import android.net.Uri
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import com.melvelor.messages.conversation.ui.bottomsheet.ConversationPartnerMenuSheetFragment
import android.os.Looper
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.melvelor.App
import com.melvelor.R
import com.melvelor.Screens
import com.melvelor.announcements.forgetLoadedAnnouncement
import com.melvelor.awaitMain
import com.melvelor.home.HomeActivity
import com.melvelor.signInToHome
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
import stubs.backend.typing

/**
 * Robolectric gives each test an Android runtime and a main looper, which the helpers below step
 * explicitly.
 */
@RunWith(RobolectricTestRunner::class)
class ConversationTest {
    private val backend = startBackend()
    private val ann = backend.addAccount("ann@example.com", "secret", "Ann")
    private val mia = backend.addAccount("mia@example.com", "secret", "Mia")
    private val conversation = backend.conversation(ann, mia)

    @Before
    fun setUp() = forgetLoadedAnnouncement()

    @After
    fun stop() = backend.close()

    /**
     * Set by openChat. Tests that reopen the chat build a fresh activity from this same intent.
     */
    private var chatIntent: Intent? = null
    /**
     * Set by openChat or directly by a test. openInbox and startedChat read it, so one of those
     * must run first.
     */
    private lateinit var home: HomeActivity

    /** Opens the conversation through its link, as the app's router does, once it shows [text]. */
    private fun openChat(text: String): ConversationActivity {
        // Mia's message is stored before sign-in, so it is there when the chat loads and can be
        // awaited as the sign that loading finished.
        backend.send(conversation, mia, text)
        home = signInToHome("ann@example.com", "secret").get()
        App.component.uriRouter.handleUri(home, Uri.parse("pinkapp://conversation/${conversation.id}"))
        val intent = startedChat()
        chatIntent = intent
        return Robolectric.buildActivity(ConversationActivity::class.java, intent).setup().get().also {
            Screens.awaitText(it, text)
            awaitMain { backend.realtime.subscriptions.values.any { topics -> "user/${ann.id}" in topics } }
        }
    }

    /** The chat that Home started last, passing over other screens it started. */
    private fun startedChat() = generateSequence { shadowOf(home).nextStartedActivity }.first { it.component?.className == ConversationActivity::class.java.name }

    private fun openInbox() {
        // Taps the navigation bar item whose texts include Chats.
        val bar = home.binding.navigationBar
        (0 until bar.childCount).map(bar::getChildAt).first { "Chats" in texts(it) }.performClick()
    }

    /**
     * Collects texts depth-first; views that are neither text views nor groups give nothing.
     */
    private fun texts(view: View): List<String> = (view as? TextView)?.let { listOf(it.text.toString()) }
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { texts(group.getChildAt(it)) } }.orEmpty()

    /**
     * Polls the typing indicator's compose semantics texts until done accepts them. It runs one
     * main-looper task per round and fails after ten seconds.
     */
    private fun awaitTyping(chat: ConversationActivity, done: (List<String>) -> Boolean) {
        val compose = chat.requireViewById<ComposeView>(R.id.typingIndicator)
        fun texts(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)
        val end = System.currentTimeMillis() + 10_000
        // The compose view's first child is its root, whose unmerged semantics tree holds the
        // indicator's texts.
        while (!done(texts((compose.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode))) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).runOneTask()
        }
    }

    @Test
    fun aMessageStoredForTheUserArrivesOverMqttAndShows() {
        val chat = openChat("Hi Ann")
        // Sent after the chat is open and subscribed, so it reaches the screen by push rather than
        // by the initial load.
        backend.send(conversation, mia, "Are you there?")
        Screens.awaitText(chat, "Are you there?")
    }

    @Test
    fun theInboxInFrontLoadsAgainWhenAMessageArrivesOverMqtt() {
        backend.send(conversation, mia, "Hi Ann")
        home = signInToHome("ann@example.com", "secret").get()
        // The inbox shows Mia's first message from its own load.
        openInbox()
        Screens.awaitText(home, "Hi Ann")
        awaitMain { backend.realtime.subscriptions.values.any { topics -> "user/${ann.id}" in topics } }
        // A push while the inbox is in front makes it load again and show the newer text.
        backend.send(conversation, mia, "Still there?")
        Screens.awaitText(home, "Still there?")
    }

    @Test
    fun theUserWritingIsSentAndThePartnerWritingShowsUntilTheirMessage() {
        val chat = openChat("Hi Ann")
        // Typing into the field makes the app post a typing event for this conversation.
        chat.requireViewById<EditText>(R.id.messageInput).setText("Hel")
        // The call log is read under its own lock, so the check does not race with the backend
        // recording calls.
        awaitMain { synchronized(backend.calls) { "POST /conversations/${conversation.id}/typing" in backend.calls } }

        backend.typing(conversation, mia)
        // The typing animation runs as long as it shows, so the looper is stepped task by task.
        awaitTyping(chat) { "Mia is typing…" in it }
        // Mia's message ends her typing indicator.
        backend.send(conversation, mia, "Yes!")
        awaitTyping(chat) { "Mia is typing…" !in it }
        Screens.awaitText(chat, "Yes!")
    }

    /** Taps [label] in the chat's menu sheet. */
    private fun menu(chat: ConversationActivity, label: String) {
        // The header shows Mia once the partner has loaded; the menu is opened only after that.
        awaitMain { chat.findViewById<TextView>(R.id.conversationPartnerName)?.text == "Mia" }
        chat.requireViewById<View>(R.id.conversationPartnerMenu).performClick()
        // The chat screen holds one fragment, and its child manager hosts the menu sheet.
        val chatFragment = chat.supportFragmentManager.fragments.single()
        awaitMain { chatFragment.childFragmentManager.fragments.any { it is ConversationPartnerMenuSheetFragment } }
        val sheet = chatFragment.childFragmentManager.fragments.filterIsInstance<ConversationPartnerMenuSheetFragment>().single()
        // The sheet's root is a group whose children are cast to buttons; any other child would
        // fail the cast.
        val items = (sheet.requireView() as ViewGroup).let { menu -> (0 until menu.childCount).map { menu.getChildAt(it) as Button } }
        items.first { it.text == label }.performClick()
        // Archive and delete close the chat, while other items only dismiss the sheet, so either
        // condition ends the wait.
        awaitMain { chat.isFinishing || chatFragment.childFragmentManager.fragments.none { it is ConversationPartnerMenuSheetFragment } }
    }

    @Test
    fun theHeaderShowsThePartnerWhomItsMenuLikesAndBlocksAndItArchivesTheConversationClosingItUnarchivesItAndDeletesIt() {
        val chat = openChat("Hi Ann")
        menu(chat, "Like")
        // Like records the pair with Ann first and Mia second.
        awaitMain { (ann.id to mia.id) in backend.likes }
        menu(chat, "Block")
        awaitMain { (ann.id to mia.id) in backend.blocks }
        // After blocking, the chat shows that Ann blocked Mia.
        Screens.awaitText(chat, "You blocked Mia")
        menu(chat, "Archive")
        awaitMain { chat.isFinishing }
        // Archiving marks the conversation archived for Ann alone.
        assertEquals(setOf(ann.id), conversation.archivedBy)

        // Reopens the chat from the saved intent as a fresh activity.
        val again = Robolectric.buildActivity(ConversationActivity::class.java, chatIntent).setup().get()
        Screens.awaitText(again, "Hi Ann")
        menu(again, "Unarchive")
        awaitMain { conversation.archivedBy.isEmpty() }
        // Unarchiving keeps the chat open, unlike archiving.
        assertEquals(false, again.isFinishing)
        menu(again, "Delete conversation")
        awaitMain { again.isFinishing }
        // Delete closes the chat and marks the conversation deleted for Ann only.
        assertEquals(setOf(ann.id), conversation.deletedBy)
    }

    @Test
    fun aTextRefusedWhileThePartnerBlocksStaysAndIsSentAgainOnceTheyUnblock() {
        // The pair lists the blocker first, so Mia blocks Ann.
        backend.blocks += mia.id to ann.id
        val chat = openChat("Hi Ann")
        Screens.awaitText(chat, "This person blocked you")
        chat.requireViewById<EditText>(R.id.messageInput).setText("Still there?")
        chat.requireViewById<View>(R.id.sendButton).performClick()
        // The refused text still shows in the chat, yet the backend stored nothing new.
        Screens.awaitText(chat, "Still there?")
        assertEquals(listOf("Hi Ann"), conversation.messages.map { it.text })
        // The unsent text is kept for the conversation: it shows again when the chat is opened anew, from the inbox or by its link.
        openInbox()
        Screens.awaitText(home, "Hi Ann")
        // The first view showing Mia sits two levels below the inbox row, and clicking that row
        // opens the chat.
        ArrayList<View>().also { home.window.decorView.findViewsWithText(it, "Mia", View.FIND_VIEWS_WITH_TEXT) }.first().let { (it.parent.parent as View).performClick() }
        // Home started a new chat activity, and it shows the kept text.
        Screens.awaitText(Robolectric.buildActivity(ConversationActivity::class.java, startedChat()).setup().get(), "Still there?")
        val again = Robolectric.buildActivity(ConversationActivity::class.java, chatIntent).setup().get()
        Screens.awaitText(again, "Still there?")
        // Unblocked before the retry, so this time the backend accepts the text.
        backend.blocks -= mia.id to ann.id
        // Long-pressing the kept text offers its menu; single also asserts that only one view
        // shows the text.
        ArrayList<View>().also { again.window.decorView.findViewsWithText(it, "Still there?", View.FIND_VIEWS_WITH_TEXT) }.single().performLongClick()
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView!!
        assertEquals(listOf("Copy", "Send again"), (0 until list.adapter.count).map { list.adapter.getItem(it).toString() })
        // Index 1 is Send again.
        list.performItemClick(list, 1, 1)
        awaitMain { conversation.messages.last().text == "Still there?" }
        // Sent again, the text is stored once, after Mia's.
        assertEquals(listOf("Hi Ann", "Still there?"), conversation.messages.map { it.text })
    }

    @Test
    fun whileNotificationsAreOffTheFirstTextSentPromptsToTurnThemOnOnce() {
        val chat = openChat("Hi Ann")
        // Notifications are turned off once the chat is open, before the first send.
        shadowOf(chat.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val chatFragment = chat.supportFragmentManager.fragments.single()
        fun send(text: String) {
            chat.requireViewById<EditText>(R.id.messageInput).setText(text)
            chat.requireViewById<View>(R.id.sendButton).performClick()
            Screens.awaitText(chat, text)
        }
        send("Hello")
        // The first sent text brings up the prompt naming the partner.
        Screens.awaitText(chat, "Don’t miss Mia’s answer")
        // dismissNow removes the sheet at once, so the later check sees only what the second send
        // added.
        chatFragment.childFragmentManager.fragments.filterIsInstance<NotificationsPromptBottomSheetFragment>().single().dismissNow()
        send("Hello again")
        // The second send brings up no prompt.
        assertEquals(emptyList<Any>(), chatFragment.childFragmentManager.fragments.filterIsInstance<NotificationsPromptBottomSheetFragment>())
    }

    @Test
    fun anAudioMessageIsRecordedThroughTheRecorderAndItsFileSentToTheStandIn() {
        val chat = openChat("Hi Ann")
        // The permission is granted before the tap that starts recording.
        shadowOf(chat.application).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        val record = chat.requireViewById<Button>(R.id.recordButton)
        record.performClick()
        // While recording, the button reads Stop.
        assertEquals("Stop", record.text)
        // The recorder writes nothing under Robolectric: the test stands in for the microphone.
        val recorded = File(chat.filesDir, "Melvelor_recordings").listFiles()!!.single()
        recorded.writeBytes(byteArrayOf(1, 2, 3, 4))
        // The second tap stops recording, and the file's four bytes reach the backend as the
        // message's audio.
        record.performClick()
        awaitMain { conversation.messages.last().audio?.toList() == listOf<Byte>(1, 2, 3, 4) }
        // The sent audio message's row shows a player.
        awaitMain { chat.findViewById<View>(R.id.audioPlayerView)?.isShown == true }
    }
}
