/*
 * Checks message rules directly, with no backend or screens. It covers where the conversation list
 * puts timestamps and how a timestamp reads against a fixed clock. It also covers which ids inbox
 * rows get and what row range the finder returns, which actions the message menu offers, and
 * whether the accept button's colours contrast enough in both themes. Each test builds its inputs
 * by hand and passes them straight to the class under test.
 */
package com.melvelor.messages

import android.view.View
import androidx.compose.ui.graphics.toArgb
import androidx.core.graphics.ColorUtils
import com.melvelor.compose.theme.darkAppColors
import com.melvelor.compose.theme.lightAppColors
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvelor.clock.MelvelorClock
import com.melvelor.data.PrinoZa
import com.melvelor.data.User
import com.melvelor.messages.conversation.model.Conversation
import com.melvelor.messages.conversation.model.Message
import com.melvelor.messages.conversation.ui.contextmenu.MessageContextMenuAction
import com.melvelor.messages.conversation.ui.contextmenu.MessageContextMenuFactory
import com.melvelor.messages.conversation.ui.adapter.DefaultTimestampPolicy
import com.melvelor.messages.conversation.ui.adapter.TimestampFormatter
import com.melvelor.messages.overview.InboxItemRangeFinder
import com.melvelor.messages.overview.datasource.InboxMessages
import com.melvelor.messages.overview.datasource.response.v3.InboxItemResponse
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import platform.StringsProvider

@RunWith(RobolectricTestRunner::class)
class MessagesRulesTest {

    @Test
    fun timestampsGoWhereTheAuthorChangesAndAroundStandaloneMessages() {
        // Every message has sentAt 0, so the expected pattern cannot come from gaps in time, only
        // from the author, the standalone flag and the policy's predicate.
        fun message(id: String, author: Long, standalone: Boolean = false) = Message(id, sentAt = 0, author = author, isStandalone = standalone)
        val policy = DefaultTimestampPolicy { it.id == "after" }
        policy.setMessages(listOf(message("a", 1), message("b", 1), message("c", 2), message("d", 2, standalone = true), message("after", 2), message("f", 2)))
        // The first message gets a timestamp before it; b and c carry the author change from 1 to
        // 2; standalone d carries none itself, while c has one after and the message "after" has
        // one before; the last message f gets both.
        assertEquals(listOf(true, false, true, false, true, true), (0..5).map(policy::showTimestampBefore))
        assertEquals(listOf(false, true, true, false, true, true), (0..5).map(policy::showTimestampAfter))
        // Position 6 lies past the six messages and yields false rather than throwing.
        assertEquals(false, policy.showTimestampBefore(6))
    }

    @Test
    fun onlyTheCalendarDayBeforeTodayReadsYesterday() {
        // The clock stands at 01:00, so 30 minutes back is still today, 20 hours back falls on the
        // previous calendar day, and 26 hours back lands two days earlier and falls through to the
        // date pattern.
        val now = DateTime(2026, 12, 15, 1, 0)
        val clock = object : MelvelorClock {
            override fun now() = now
            override fun currentTimeMillis() = now.millis
        }
        val strings = object : StringsProvider {
            // The stub answers "today" for the today string and "yesterday" for any other id, so
            // the formatter's choice shows directly in the result.
            override fun getString(resId: Int, vararg args: Any) = if (resId == com.melvelor.R.string.conversation_timestamp_today) "today" else "yesterday"
            override fun getQuantityString(resId: Int, quantity: Int, vararg args: Any) = ""
        }
        val formatter = TimestampFormatter({ "yyyy-MM-dd" }, clock, strings)
        assertEquals("today", formatter.format(now.minusMinutes(30).toDate()))
        assertEquals("yesterday", formatter.format(now.minusHours(20).toDate()))
        assertEquals("2026-12-13", formatter.format(now.minusHours(26).toDate()))
    }

    @Test
    fun inboxRowsKeepTheirIdsAndTheRangeOfAnIdEndsAtItsLastRow() {
        // Builds an inbox message row from one string, used for its first two fields and inside
        // its link.
        fun item(id: String) = AdapterItem.Message(InboxMessages.InboxItem(InboxItemResponse(id, id, links = InboxItemResponse.LinksResponse("c/$id"))))
        val mapper = StableIdMapper()
        // The same conversation built twice must map to the same id, and a different conversation
        // to another one.
        val first = mapper.getStableId(item("x"))
        assertEquals(first, mapper.getStableId(item("x")))
        assertNotEquals(first, mapper.getStableId(item("y")))
        // Headers and dialog cards get fixed ids: 3 for the header built from 1 and false, 5 for
        // the dialog card.
        assertEquals(3L, mapper.getStableId(AdapterItem.Header(1, false)))
        assertEquals(5L, mapper.getStableId(AdapterItem.Dialog(PrinoZa())))

        // Adapter ids by position: id 1 at 0, id 2 at 1 to 3, id 3 at 4.
        val ids = listOf(1L, 2L, 2L, 2L, 3L)
        val list = RecyclerView(RuntimeEnvironment.getApplication())
        // The finder reads the visible window from the layout manager and ids from the adapter, so
        // both are stubbed, with positions 2 to 4 reported visible.
        list.layoutManager = object : LinearLayoutManager(list.context) {
            override fun findFirstVisibleItemPosition() = 2
            override fun findLastVisibleItemPosition() = 4
        }
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = ids.size
            override fun getItemId(position: Int) = ids[position]
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(View(parent.context)) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
        }
        val finder = InboxItemRangeFinder(list)
        assertEquals(1..2, finder.getItemRange(2))
        assertEquals(0..0, finder.getItemRange(3))
        assertNull(finder.getItemRange(1))
    }

    @Test
    fun theMessageMenuListsTheAllowedActionsInItsOrder() {
        // Every permission is granted, so what differs between the two menus comes from the
        // conversation type and the message's own fields.
        val all = Message.Permissions(reply = true, copy = true, report = true, pin = true, retry = true, delete = true)
        val links = Conversation.Links("c", "c/send")
        val group = Conversation.GroupConversation("g", links, emptyList(), null, "Group", canManageUsers = true)
        val private = Conversation.PrivateConversation("p", links, emptyList(), null, User(1))
        val incoming = Message("m", "hi", sentAt = 0, author = 2, pinned = true, senderContactable = true, permissions = all, links = Message.Links("d"))
        val factory = MessageContextMenuFactory()
        // For a group and this pinned incoming message with text and a delete link, every action
        // but Pin is expected, in the enum's declaration order.
        assertEquals(MessageContextMenuAction.entries - MessageContextMenuAction.Pin, factory.buildActions(group, incoming))
        // In a private chat, with empty text, no pin and no links, the menu is Reply, Report, Pin
        // and Retry; Copy and Delete drop out.
        assertEquals(listOf(MessageContextMenuAction.Reply, MessageContextMenuAction.Report, MessageContextMenuAction.Pin, MessageContextMenuAction.Retry),
            factory.buildActions(private, incoming.copy(text = "", pinned = false, links = Message.Links())))
    }

    @Test
    fun aChatRequestsEnabledAcceptReadsOnItsBackgroundInBothModes() = listOf(lightAppColors, darkAppColors).forEach {
        assertTrue(ColorUtils.calculateContrast(it.button.content.toArgb(), it.actionBackground.toArgb()) >= 3.0)
    }
}
