/*
 * Checks two pieces of chat state logic without screens. The first is the bottom indicator a
 * conversation shows, decided by blocks, seen state and live seen updates. The second is how the
 * AI suggestion offer moves between absent and minimized as the text changes. The provider uses
 * the app's real strings and a loader that always returns Ann with id 1. chat builds a private
 * conversation whose last message is Ann's, optionally with a seen time.
 */
package com.melvelor.messages.conversation

import com.melvelor.data.Relation
import com.melvelor.data.User
import com.melvelor.me.MeLoader
import com.melvelor.messages.conversation.api.groups.ConversationV3Response.SuggestionConfigResponse
import com.melvelor.messages.conversation.bottomindicator.BottomIndicator
import com.melvelor.messages.conversation.bottomindicator.BottomIndicatorProvider
import com.melvelor.messages.conversation.model.Conversation
import com.melvelor.messages.conversation.model.Message
import com.melvelor.messages.conversation.realtime.ConversationUpdate
import com.melvelor.messages.conversation.ui.ai.data.AiSuggestionState
import com.melvelor.messages.conversation.ui.ai.logic.updateAbsent
import com.melvelor.messages.conversation.ui.ai.logic.updateMinimized
import io.reactivex.Single
import java.util.Date
import messages.inbox.model.SeenStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import platform.AndroidStringsProvider

@RunWith(RobolectricTestRunner::class)
class ChatExtrasRulesTest {
    private val me = User(1, "Ann")
    /**
     * The loader always yields Ann, so the provider can tell her own seen updates apart from the
     * partner's.
     */
    private val provider = BottomIndicatorProvider(AndroidStringsProvider(RuntimeEnvironment.getApplication()), object : MeLoader {
        override fun getMe() = Single.just(me)
        override fun refreshMe() = Single.just(me)
        override fun currentUser() = me
    })
    private val links = Conversation.Links("self", "send")

    /**
     * m1 comes from user 2 at time 0 and m2 from Ann at lastSentAt; seenAt, when given, becomes
     * the first date in the SeenStatus.
     */
    private fun chat(partner: User, lastSentAt: Long = 1_000, seenAt: Long? = null) = Conversation.PrivateConversation(
        "1", links, listOf(Message("m1", sentAt = 0, author = 2), Message("m2", sentAt = lastSentAt, author = 1, isByMe = true)), null, partner,
        SeenStatus(seenAt?.let(::Date), null, true),
    )

    @Test
    fun aBlockDecidesBeforeTheSeenStateAndIsClearedOnceLifted() {
        val empty = BottomIndicator.Empty(null)
        // Ann blocking Mia decides the indicator even though Mia has seen the last message, and
        // the indicator names Mia.
        val blockedByMe = provider.update(empty, chat(User(2, "Mia", relationState = Relation(blocked = true)), seenAt = 2_000), null, null)
        assertEquals(BottomIndicator.PartnerBlockedByMe("Mia"), blockedByMe)
        // A block from Mia's side, set through relationStateReverse, gives BlockedByPartner, which
        // carries no name.
        assertEquals(BottomIndicator.BlockedByPartner, provider.update(empty, chat(User(2, "Mia", relationStateReverse = Relation(blocked = true))), null, null))
        // Starting from the blocked indicator, a partner without any block turns it back into the
        // empty one.
        assertEquals(empty, provider.update(blockedByMe, chat(User(2, "Mia")), null, null))
        val group = Conversation.GroupConversation("g", links, emptyList(), null, "Group", textboxFocusText = "Say something")
        // A group gets no seen line; its empty indicator carries the group's textboxFocusText.
        assertEquals(BottomIndicator.Empty("Say something"), provider.update(empty, group, null, null))
    }

    @Test
    fun theLastMessageIsReadWhenSeenAtOrAfterItAndTheLiveUpdateOfThePartnerCounts() {
        val empty = BottomIndicator.Empty(null)
        // The last message was sent at 1000, so a seen time of 1000 counts as read and 999 does
        // not.
        assertEquals(BottomIndicator.Seen(Date(1_000), null, null), provider.update(empty, chat(User(2, "Mia"), seenAt = 1_000), null, null))
        assertEquals(empty, provider.update(empty, chat(User(2, "Mia"), seenAt = 999), null, null))
        val ownUpdate = ConversationUpdate.UserHasSeen("1", me.id, 5_000)
        // A seen update carrying Ann's own id leaves the indicator empty, while one from user 2 at
        // 5000 marks it seen at 5000 even though the stored seen time is only 999.
        assertEquals(empty, provider.update(empty, chat(User(2, "Mia")), null, ownUpdate))
        val partnerUpdate = ConversationUpdate.UserHasSeen("1", 2, 5_000)
        assertEquals(BottomIndicator.Seen(Date(5_000), null, null), provider.update(empty, chat(User(2, "Mia"), seenAt = 999), null, partnerUpdate))
    }

    @Test
    fun theSuggestionOfferFollowsTheTextTyped() {
        val config = SuggestionConfigResponse("url", listOf(SuggestionConfigResponse.Language(1, "English")), 1, "Improve", "Suggest", "Use it")
        val absent = AiSuggestionState.Absent("", null, false)
        // Blank text keeps the offer absent and only copies the text; any other text minimizes it
        // under the config's first label, Improve.
        assertEquals(absent.copy(text = " "), absent.updateAbsent(config, " "))
        assertEquals(AiSuggestionState.Minimized("Hi", null, "Improve"), absent.updateAbsent(config, "Hi"))
        val used = AiSuggestionState.Absent("Hi Mia", null, true)
        // Right after a suggestion is used (last flag true), the next edit keeps the offer absent
        // and clears the flag.
        assertEquals(AiSuggestionState.Absent("Hi Mia!", null, false), used.updateAbsent(config, "Hi Mia!"))
        // With allowEmptyText, empty text is offered too, under the second label, Suggest.
        assertEquals(AiSuggestionState.Minimized("", null, "Suggest"), absent.updateAbsent(config.copy(allowEmptyText = true), ""))
        // Clearing the text of a minimized offer returns it to absent.
        assertEquals(AiSuggestionState.Absent("", null, false), AiSuggestionState.Minimized("Hi", null, "Improve").updateMinimized(config, ""))
    }
}
