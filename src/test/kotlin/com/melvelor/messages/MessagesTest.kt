/*
 * Drives the messaging screens end to end against a stub backend seeded with Ann and Mia. It
 * covers opening a conversation from the inbox or a link, sending and deleting text, paging in
 * older messages and archiving by swipe. It also covers sending a GIF found by search, creating a
 * group and the inbox's error state. Home opens signed in, inbox selects the Chats tab, and
 * openStarted follows each started activity by building it from its own intent. Views are found by
 * walking the decor view tree, and results are checked both on screen and in the backend's message
 * store.
 */
package com.melvelor.messages

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.melvelor.App
import com.melvelor.R
import com.melvelor.Screens
import com.melvelor.announcements.forgetLoadedAnnouncement
import com.melvelor.announcements.openHome
import com.melvelor.awaitMain
import com.melvelor.gif.tenor.ui.TenorGifPickerBottomSheet
import com.melvelor.home.HomeActivity
import com.melvelor.messages.groups.create.CreateGroupChatActivity
import com.melvelor.messages.conversation.ui.main.ConversationActivity
import com.melvelor.messages.overview.MessagesArchiveFragment
import com.melvelor.messages.overview.MessagesFolderFragment
import com.melvelor.messages.overview.MessagesOverviewFragment
import com.melvelor.startBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog
import stubs.backend.MessageStore
import stubs.backend.conversation
import stubs.backend.send

@RunWith(RobolectricTestRunner::class)
class MessagesTest {
    private val backend = startBackend()
    private val ann = backend.addAccount("ann@example.com", "secret", "Ann")
    private val mia = backend.addAccount("mia@example.com", "secret", "Mia")

    @Before
    fun setUp() = forgetLoadedAnnouncement()

    @After
    fun stop() = backend.close()

    /**
     * Depth-first list of a view and all its descendants, each parent before its children.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /**
     * Returns the first TextView in the window whose text equals the string exactly; fails if none
     * matches.
     */
    private fun textView(activity: Activity, text: String) =
        views(activity.window.decorView).filterIsInstance<TextView>().first { it.text.toString() == text }

    /** Opens the activity of [type] that [from] started, passing over others (Home asks for permissions). */
    private fun <T : Activity> openStarted(from: Activity, type: Class<T>): T {
        var intent: Intent? = null
        awaitMain {
            // Each pass drains the started intents and keeps the first aimed at type; intents for
            // other classes drained on the way are dropped.
            intent = generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == type.name }
            intent != null
        }
        // The new activity is built from the very intent it was started with, so it sees that
        // intent's data and extras.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun openStarted(from: Activity) = openStarted(from, ConversationActivity::class.java)

    /**
     * Reads the labels of the most recently shown dialog's list, which is where the long-press
     * menu's actions appear.
     */
    private fun menuItems(): List<String> {
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView!!
        return (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }
    }

    /**
     * Selects the Chats tab by finding the navigation bar child that holds a Chats label.
     */
    private fun inbox(home: HomeActivity) {
        val bar = home.binding.navigationBar
        (0 until bar.childCount).map(bar::getChildAt).first { views(it).any { v -> v is TextView && v.text == "Chats" } }.performClick()
    }

    @Test
    fun aConversationOpensFromTheInboxAndATextSentShowsThereAndInTheStandIn() {
        // Mia's message creates the conversation and gives the inbox a row to click.
        backend.send(backend.conversation(mia, ann), mia, "Hi Ann")
        val home = openHome(backend)
        inbox(home)
        Screens.awaitText(home, "Hi Ann")
        (textView(home, "Mia").parent.parent as View).performClick()

        val chat = openStarted(home)
        Screens.awaitText(chat, "Hi Ann")
        chat.requireViewById<EditText>(R.id.messageInput).setText("Hello Mia")
        chat.requireViewById<View>(R.id.sendButton).performClick()
        Screens.awaitText(chat, "Hello Mia")
        // The backend holds the text with Ann as author, so the message reached the backend and
        // not only the screen.
        val stored = backend.conversation(ann, mia).messages.last()
        assertEquals("Hello Mia" to ann.id, stored.text to stored.author)

        // The long-press menu offers answering and reporting Mia's message, and deleting one's own.
        (textView(chat, "Hi Ann").parent as View).performLongClick()
        // Mia's message offers Reply and Report but no Delete; Ann's own message below offers
        // Delete but neither Reply nor Report.
        assertEquals(listOf("Reply", "Copy", "Report", "Pin"), menuItems())
        (ShadowDialog.getLatestDialog() as AlertDialog).dismiss()
        (textView(chat, "Hello Mia").parent as View).performLongClick()
        assertEquals(listOf("Copy", "Pin", "Delete"), menuItems())
        (ShadowDialog.getLatestDialog() as AlertDialog).listView!!.let { it.performItemClick(it, 2, 2) }
        // Index 2 picked above is Delete; the message then shows as deleted and the stored message
        // is flagged deleted.
        Screens.awaitText(chat, "This message was deleted")
        assertEquals(true, stored.deleted)
    }

    @Test
    fun theConversationLinkOpensItAndOlderMessagesLoadOnScroll() {
        // Thirty messages alternate authors, Mia on odd numbers and Ann on even, with the fourth
        // argument growing by 1000 per message.
        val conversation = backend.conversation(ann, mia)
        (1..30).forEach { backend.send(conversation, if (it % 2 == 0) ann else mia, "message $it", 1_000L * it) }
        val home = openHome(backend)
        // The router's result for a conversation link must be 4, and the call starts the
        // conversation that openStarted then picks up.
        assertEquals(4, App.component.uriRouter.handleUri(home, Uri.parse("pinkapp://conversation/${conversation.id}")))

        val chat = openStarted(home)
        Screens.awaitText(chat, "message 30")
        // Opening shows the newest message, 30, while message 1 is not yet on screen.
        assertFalse("message 1" in Screens.texts(chat))
        val list = chat.requireViewById<RecyclerView>(R.id.conversationList)
        // Each pass scrolls to the adapter's last position, which moves the list toward the older
        // messages, until message 1 shows.
        awaitMain {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            "message 1" in Screens.texts(chat)
        }
    }

    @Test
    fun aSwipeArchivesAConversationAndInTheArchiveUnarchivesIt() {
        val sofia = backend.addAccount("sofia@example.com", "secret", "Sofia")
        backend.send(backend.conversation(mia, ann), mia, "Hi Ann")
        backend.send(backend.conversation(sofia, ann), sofia, "Hey there")
        val home = openHome(backend)
        inbox(home)
        Screens.awaitText(home, "Hi Ann")
        // Calls the fragment's swipe callback directly with the row's view holder, as
        // ItemTouchHelper would after a swipe toward END.
        fun swipe(fragment: MessagesFolderFragment, title: String) {
            val row = textView(home, title).parent.parent as View
            fragment.swipeCallback.onSwiped(fragment.list.getChildViewHolder(row), ItemTouchHelper.END)
        }
        // In the inbox a swipe archives: the backend lists Ann in archivedBy and Mia's message
        // leaves the screen.
        swipe(home.supportFragmentManager.fragments.filterIsInstance<MessagesOverviewFragment>().single(), "Mia")
        awaitMain { backend.conversation(ann, mia).archivedBy == setOf(ann.id) && "Hi Ann" !in Screens.texts(home) }

        // Opening Archived chats brings up the archive fragment, where the same swipe unarchives
        // and that fragment goes away.
        textView(home, "Archived chats").let { (it.parent.parent as View).performClick() }
        Screens.awaitText(home, "Hi Ann")
        swipe(home.supportFragmentManager.fragments.filterIsInstance<MessagesArchiveFragment>().single(), "Mia")
        awaitMain { backend.conversation(ann, mia).archivedBy.isEmpty() && home.supportFragmentManager.fragments.none { it is MessagesArchiveFragment } }
        Screens.awaitText(home, "Hi Ann")
        // Back in the inbox, both Mia's and Sofia's conversations are listed again.
        Screens.awaitText(home, "Hey there")
    }

    @Test
    fun aGifFoundBySearchIsSent() {
        // Three GIFs are stored, two tagged cat and one tagged dog, each with 200 and 150 as its
        // last two values.
        listOf("cat-1" to "cat", "dog-1" to "dog", "cat-2" to "cat").forEach { (id, tag) ->
            backend.messageStore.gifs += MessageStore.StoredGif(id, setOf(tag), 200, 150)
        }
        val conversation = backend.conversation(ann, mia)
        backend.send(conversation, mia, "Show me a cat")
        val home = openHome(backend)
        App.component.uriRouter.handleUri(home, Uri.parse("pinkapp://conversation/${conversation.id}"))
        val chat = openStarted(home)
        Screens.awaitText(chat, "Show me a cat")

        chat.requireViewById<View>(R.id.gifButton).performClick()
        // The picker sheet sits in the child fragment manager of the chat's only fragment.
        fun sheets() = chat.supportFragmentManager.fragments.single().childFragmentManager.fragments.filterIsInstance<TenorGifPickerBottomSheet>()
        awaitMain { sheets().isNotEmpty() }
        val sheet = sheets().single()
        // Before any search the sheet shows dog-1, so the unsearched list is not limited to cats.
        awaitMain { views(sheet.requireView()).any { it.contentDescription == "dog-1" } }
        sheet.requireView().requireViewById<EditText>(R.id.gifSearch).setText("cat")
        // Searching for cat must narrow the sheet's state to cat-1 and cat-2 in that order,
        // dropping dog-1.
        awaitMain { sheet.state.value.gifs.map { it.asset.id } == listOf("cat-1", "cat-2") }
        awaitMain { views(sheet.requireView()).any { it.contentDescription == "cat-2" } }
        views(sheet.requireView()).first { it.contentDescription == "cat-2" }.performClick()

        // The sent message's GIF URL ends with the picked asset's id, and the chat must then show
        // a visible GIF view.
        awaitMain { conversation.messages.last().gifUrl?.endsWith("cat-2.gif") == true }
        awaitMain { views(chat.window.decorView).any { it.id == R.id.gifView && it.visibility == View.VISIBLE } }
    }

    @Test
    fun aGroupIsCreatedFromTheInboxAndItsConversationOpens() {
        val home = openHome(backend)
        inbox(home)
        // The test waits until the new-group button is visible in the inbox before clicking it.
        awaitMain { views(home.window.decorView).any { it.id == R.id.inboxNewGroup && it.visibility == View.VISIBLE } }
        home.requireViewById<View>(R.id.inboxNewGroup).performClick()
        val create = openStarted(home, CreateGroupChatActivity::class.java)
        Screens.awaitText(create, "Name your group")
        Screens.type(create, 0, "Hikers")
        Screens.click(create, "Create")

        // Creating the group starts its conversation, so it is followed from the create screen.
        val chat = openStarted(create)
        Screens.awaitText(chat, "Hikers")
        val group = backend.messageStore.conversations.values.single()
        // The only conversation in the store is the new group, titled Hikers, with Ann as its sole
        // member.
        assertEquals("Hikers" to listOf(ann.id), group.title to group.members)
    }

    @Test
    fun theInboxShowsTheErrorStateWhenItCannotLoad() {
        val home = openHome(backend)
        // The backend is closed only after Home has opened, so Home loads but the inbox request
        // fails and must show Server error.
        backend.close()
        inbox(home)
        Screens.awaitText(home, "Server error")
    }
}
