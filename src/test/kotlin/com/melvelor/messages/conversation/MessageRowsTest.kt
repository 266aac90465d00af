/*
 * Checks how single conversation rows render and act. Screen tests cover blurred pictures,
 * reactions, audio playback, notices and the long-press menu's reply, pin and report. Screen tests
 * seed the backend first, then open the chat through its link with openChat, which returns without
 * waiting. They then find rows through views and shown. The last two tests build the emoji size
 * provider and the items factory directly, without any screen, to check large emoji and a group
 * run's row styles. Every test gets a fresh backend and closes it afterwards.
 */
package com.melvelor.messages.conversation

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.melvelor.report.ReportUserActivity
import android.widget.TextView
import com.melvelor.App
import com.melvelor.R
import com.melvelor.Screens
import com.melvelor.announcements.forgetLoadedAnnouncement
import com.melvelor.audiomessages.AudioPlayerView
import com.melvelor.emoji.EmojiDetector
import com.melvelor.messages.conversation.ui.adapter.EmojiTextSizeProvider
import com.melvelor.messages.conversation.ui.adapter.ConversationAdapterItemsFactory
import com.melvelor.messages.conversation.ui.adapter.ConversationAdapterItemsFactory.Item
import com.melvelor.messages.conversation.ui.adapter.DefaultTimestampPolicy
import com.melvelor.messages.conversation.model.Message
import d3.D3Client
import org.junit.Assert.assertNull
import org.robolectric.RuntimeEnvironment
import com.melvelor.awaitMain
import com.melvelor.messages.conversation.ui.main.ConversationActivity
import com.melvelor.messages.conversation.ui.reactions.MessageReactionsBottomSheetFragment
import com.melvelor.signInToHome
import com.melvelor.startBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import stubs.backend.audioUrl
import stubs.backend.conversation
import stubs.backend.send
import stubs.backend.sendAction
import stubs.backend.sendPicture

/** The conversation's rows, each opened from the app's own conversation link against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class MessageRowsTest {
    private val backend = startBackend()
    private val ann = backend.addAccount("ann@example.com", "secret", "Ann")
    private val mia = backend.addAccount("mia@example.com", "secret", "Mia")
    private val conversation = backend.conversation(ann, mia)

    @Before
    fun setUp() = forgetLoadedAnnouncement()

    @After
    fun stop() = backend.close()

    private fun openChat(): ConversationActivity {
        val home = signInToHome("ann@example.com", "secret").get()
        App.component.uriRouter.handleUri(home, Uri.parse("pinkapp://conversation/${conversation.id}"))
        val intent = generateSequence { shadowOf(home).nextStartedActivity }.first { it.component?.className == ConversationActivity::class.java.name }
        // Returns as soon as the activity is set up; callers await the texts they need.
        return Robolectric.buildActivity(ConversationActivity::class.java, intent).setup().get()
    }

    /**
     * Flattens the tree depth-first, each view before its descendants.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /**
     * Keeps only views with the id that are shown, leaving out hidden ones, so single() sees just
     * the visible rows.
     */
    private fun ConversationActivity.shown(id: Int) = views(window.decorView).filter { it.id == id && it.isShown }

    @Test
    fun aReportablePictureShowsBlurredUntilTapped() {
        // With reportable set, the picture shows blurred behind a hint.
        backend.sendPicture(conversation, mia, "${backend.baseUrl}pictures/beach.jpg", reportable = true)
        val chat = openChat()
        Screens.awaitText(chat, "Tap to show the picture")
        // Tapping the one shown picture reveals it, and the hint goes away.
        chat.shown(R.id.picView).single().performClick()
        awaitMain { "Tap to show the picture" !in Screens.texts(chat) }
    }

    @Test
    fun aReactionGivenInTheSheetIsStoredAndShowsItsBadgeAndWhoGaveIt() {
        val hi = backend.send(conversation, mia, "Hi Ann")
        val chat = openChat()
        Screens.awaitText(chat, "Hi Ann")
        fun openSheet(): MessageReactionsBottomSheetFragment {
            // Tapping the message's text opens its reactions sheet.
            chat.shown(R.id.textView).single { (it as TextView).text.toString() == "Hi Ann" }.performClick()
            val chatFragment = chat.supportFragmentManager.fragments.single()
            awaitMain { chatFragment.childFragmentManager.fragments.any { it is MessageReactionsBottomSheetFragment } }
            return chatFragment.childFragmentManager.fragments.filterIsInstance<MessageReactionsBottomSheetFragment>().single()
        }
        // The sheet's buttons are matched by their emoji text.
        views(openSheet().requireView()).filterIsInstance<Button>().single { it.text == "❤️" }.performClick()
        // The reaction is stored on the message under Ann's id.
        awaitMain { hi.reactions[ann.id] == "❤️" }
        awaitMain { chat.shown(R.id.textViewEmoji).map { (it as TextView).text.toString() } == listOf("❤️") }
        // One reaction gives a count of 1.
        assertEquals("1", (chat.shown(R.id.textViewCount).single() as TextView).text.toString())

        openSheet()
        // Reopened, the sheet lists each reaction as its emoji followed by the giver's name. The
        // latest dialog's window is searched because the sheet shows in a dialog.
        awaitMain { ShadowDialog.getLatestDialog()?.window?.decorView?.let(::views).orEmpty().any { (it as? TextView)?.text == "❤️ Ann" } }
    }

    @Test
    fun anAudioMessagePlaysFromItsRow() {
        // Stores a message from Mia with empty text and three audio bytes.
        val audio = backend.messageStore.add(conversation, mia.id, "", audio = byteArrayOf(1, 2, 3))
        val url = backend.audioUrl(conversation, audio)
        // Confirms the backend serves those bytes at the message's audio URL before the screen
        // asks for them.
        assertEquals(listOf<Byte>(1, 2, 3), java.net.URL(url).readBytes().toList())
        // ShadowMediaPlayer fails on data sources it has no info for, so the URL is registered
        // with a 3000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(3_000, 0))
        val chat = openChat()
        // Null while the row has not loaded yet.
        fun play() = (chat.shown(R.id.audioPlayerView).singleOrNull() as AudioPlayerView?)?.playButton
        awaitMain { play()?.text == "Play" }
        play()!!.performClick()
        // A tap on Play starts playback, and the button turns to Pause; the next tap turns it
        // back.
        awaitMain { play()?.text == "Pause" }
        play()!!.performClick()
        awaitMain { play()?.text == "Play" }
    }

    @Test
    fun aNoticeShowsItsDisclaimerAndItsButtonOpensItsLink() {
        // A notice with text, a button caption, a link and a disclaimer.
        backend.sendAction(conversation, mia, "Mia liked your photo", "See profile", "pinkapp://profile/${mia.id}", disclaimer = "Sent by Melvelor")
        val chat = openChat()
        Screens.awaitText(chat, "Sent by Melvelor")
        Screens.awaitText(chat, "See profile")
        // Tapping the notice's background opens its link.
        chat.shown(R.id.messageBackground).single().performClick()
        assertEquals("pinkapp://profile/${mia.id}", shadowOf(chat).nextStartedActivity.dataString)
    }

    /** Long-presses the row showing [text] and taps [action] in its menu. */
    private fun menu(chat: ConversationActivity, text: String, action: String) {
        awaitMain { chat.shown(R.id.textView).any { (it as TextView).text.toString() == text } }
        // When several shown rows hold the text, the last one is long-pressed.
        chat.shown(R.id.textView).last { (it as TextView).text.toString() == text }.performLongClick()
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView!!
        // The action is looked up by its label, so the menu's order does not matter; first throws
        // if the label is missing.
        val index = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == action }
        list.performItemClick(list, index, index.toLong())
    }

    @Test
    fun aReplyShowsInTheBarAndTheSentMessageCarriesIt() {
        val hi = backend.send(conversation, mia, "Hi Ann")
        val chat = openChat()
        menu(chat, "Hi Ann", "Reply")
        val bar = chat.requireViewById<View>(R.id.replyBar)
        // The bar shows the quoted author, then the quoted text.
        assertEquals(listOf("Mia", "Hi Ann"), views(bar).filterIsInstance<TextView>().map { it.text.toString() })
        chat.requireViewById<EditText>(R.id.messageInput).setText("Hi Mia")
        chat.requireViewById<View>(R.id.sendButton).performClick()
        Screens.awaitText(chat, "Hi Mia")
        // The stored message carries the message it replies to.
        assertEquals(hi, conversation.messages.last().replyTo)
        // Sending hides the bar.
        assertEquals(false, bar.isShown)
        // The sent row's quote shows the same author and text as the bar did.
        assertEquals(listOf("Mia", "Hi Ann"), views(chat.shown(R.id.replyView).single()).filterIsInstance<TextView>().map { it.text.toString() })
    }

    @Test
    fun aPinnedMessageShowsItsPinUntilUnpinned() {
        val hi = backend.send(conversation, mia, "Hi Ann")
        val chat = openChat()
        menu(chat, "Hi Ann", "Pin")
        // Pinning is stored on the message, and a Pinned marker shows in the chat.
        awaitMain { hi.pinned && "Pinned" in Screens.texts(chat) }
        menu(chat, "Hi Ann", "Unpin")
        awaitMain { !hi.pinned && "Pinned" !in Screens.texts(chat) }
    }

    @Test
    fun aReportedMessageIsStoredWithItsReasonAndText() {
        val hi = backend.send(conversation, mia, "Send me money")
        val chat = openChat()
        menu(chat, "Send me money", "Report")
        // Report starts the report screen, built here from the started intent.
        val report = Robolectric.buildActivity(ReportUserActivity::class.java, shadowOf(chat).nextStartedActivity).setup().get()
        Screens.click(report.also { Screens.awaitText(it, "Spam or scam") }, "Spam or scam")
        Screens.awaitText(report, "Tell us more")
        // Types into the report screen's first text field.
        Screens.type(report, 0, "Asked for money")
        Screens.click(report, "Send")
        Screens.awaitText(report, "Thank you. We will look into it.")
        // Stored per reporter as the reason key, a colon and the typed text, giving "spam: Asked
        // for money".
        assertEquals(mapOf(ann.id to "spam: Asked for money"), hi.reports.toMap())
    }

    @Test
    fun oneToThreeEmojiAloneShowLargerAndAFlagCountsAsOne() {
        val context = RuntimeEnvironment.getApplication()
        val sizes = EmojiTextSizeProvider(EmojiDetector(), D3Client(context))
        // A flag is two regional-indicator code points, yet it counts as one emoji, so it gets the
        // one-emoji size.
        assertEquals(context.resources.getDimension(R.dimen.text_size_emoji_one), sizes.getEmojiTextSize("🇩🇪")!!)
        // Three emoji, with a space between some of them, get the three-emoji size.
        assertEquals(context.resources.getDimension(R.dimen.text_size_emoji_three), sizes.getEmojiTextSize("😀 👍❤️")!!)
        // Four emoji alone get no larger size, nor does text mixed with emoji, nor a blank string.
        assertNull(sizes.getEmojiTextSize("😀😀😀😀"))
        assertNull(sizes.getEmojiTextSize("hi 😀"))
        assertNull(sizes.getEmojiTextSize(" "))
    }

    @Test
    fun aGroupRunShowsTheSenderNameOnTopAndTheAvatarAtTheEndAndEachKindGetsItsRow() {
        // The first two messages, both from author 2, text then GIF, form one run; the third is
        // Ann's own deleted message.
        val messages = listOf(
            Message("1", "Hi", sentAt = 1, author = 2),
            Message("2", "", gifUrl = "https://gif", sentAt = 2, author = 2),
            Message("3", "", isDeleted = true, sentAt = 3, author = 1, isByMe = true),
        )
        // The policy is given the same messages before the items are built.
        val policy = DefaultTimestampPolicy { false }.apply { setMessages(messages) }
        val items = ConversationAdapterItemsFactory(EmojiTextSizeProvider(EmojiDetector(), D3Client(RuntimeEnvironment.getApplication())))
            .createItems(messages, policy, isGroup = true)
        // Each kind of message gets its own item class.
        assertEquals(listOf(Item.MessageItem::class, Item.GifItem::class, Item.DeletedMessageItem::class), items.map { it::class })
        val styles = items.map { it.style }
        // The sender name shows only on the first row of the partner's run.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), styles.map { it.senderNameVisibility })
        // The avatar keeps its space on the run's first row and shows on its last; Ann's own row
        // has none.
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE, View.GONE), styles.map { it.senderAvatarVisibility })
        // The left arrow marks the end of the partner's run, and the right arrow marks Ann's own
        // message.
        assertEquals(listOf(false, true, false), styles.map { it.showLeftArrow })
        assertEquals(listOf(false, false, true), styles.map { it.showRightArrow })
    }
}
